package defaultpackage;

class AdStateListener implements AdEventListener {
    final AdShowChecker.AdHolder holder;

    AdStateListener(AdShowChecker.AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailed(PageState pageState, String message) {
        holder.state = 2;
        if(holder.listener != null) {
            holder.listener.onAdFailed(pageState, message);
        }
        AdShowChecker.getInstance().notifyFailure(holder.adId, null);
    }

    @Override
    public void onAdLoaded(PageState pageState) {
        if(holder.reportable) {
            AdShowChecker.getInstance().reportShow(holder.adId, pageState);
        }
        holder.state = 2;
        if(holder.listener != null) {
            holder.listener.onAdLoaded(pageState);
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
    }

    @Override
    public void onAdPrepared(PageState pageState) {
        if(holder.listener != null && holder.listener instanceof AdCallback) {
            ((AdCallback) holder.listener).onAdPrepared(pageState);
        }
    }

    @Override
    public void onAdExposed(PageState pageState) {
        if(holder.listener != null) {
            holder.listener.onAdExposed(pageState);
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 4;
    }

    @Override
    public void onAdReady(PageState pageState) {
        holder.state = 3;
        AdReporter.getInstance().reportLoad(holder.sdkName, holder.slotId, holder.typeId, holder.preloaded);
        if(holder.listener != null) {
            holder.listener.onAdReady(pageState);
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
    }

    @Override
    public void onAdDismissed() {
        if(holder.listener != null) {
            holder.listener.onAdDismissed();
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 6;
    }

    @Override
    public void onAdClicked() {
        if(holder.listener != null) {
            holder.listener.onAdClicked();
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 7;
    }

    @Override
    public void onAdSkipped() {
        if(holder.listener != null) {
            holder.listener.onAdSkipped();
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 8;
    }

    @Override
    public void onAdClosed() {
        if(holder.listener != null) {
            holder.listener.onAdClosed();
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 9;
    }

    @Override
    public void onAdCompleted() {
        if(holder.listener != null) {
            holder.listener.onAdCompleted();
        }
        AdShowChecker.report(holder.slotId, StringDecoder.decode(""));
        holder.state = 10;
    }

    @Override
    public void onAdFinished(PageState pageState) {
        if(holder.listener != null && holder.listener instanceof AdCallback) {
            ((AdCallback) holder.listener).onAdFinished(pageState);
        }
        Object adObj = pageState;
        if(pageState instanceof AdWrapper) {
            adObj = ((AdWrapper) pageState).getAd();
        }
        if(adObj instanceof InterstitialShowable || adObj instanceof AdShowable) {
            AdShowChecker.getInstance().clearAd(holder.adId);
            IntentInterceptor.getInstance().setUrl(null);
        }
        holder.state = 5;
    }

    @Override
    public void onAdStart() {
        if(holder.listener != null) {
            holder.listener.onAdStart();
        }
    }

    @Override
    public void onAdEnd() {
        if(holder.listener != null) {
            holder.listener.onAdEnd();
        }
    }
}
