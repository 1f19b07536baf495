package defaultpackage;

class SplashShowTask implements Runnable {
    final SplashAdSlot slot;

    SplashShowTask(SplashAdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {

        if (slot.splashAd != null) {
            slot.splashAd.show(slot.container);
        }
    }
}
