package defaultpackage;

/**
 * Posted when the user answers the privacy dialog.
 */
public class PrivacyConsentEvent {

    private final boolean agreed;

    public PrivacyConsentEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
