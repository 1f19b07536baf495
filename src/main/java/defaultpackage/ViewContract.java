package defaultpackage;

/**
 * View contract of the photo adjust page: ad load and text change notices.
 */
public interface ViewContract {
    interface Callback {
        void onAdLoaded();

        void onTextChanged(String text);
    }
}
