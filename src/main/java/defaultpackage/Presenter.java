package defaultpackage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: knows its view and disposes its pending work when the page goes away.
 */
public class Presenter {

    protected BaseView view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        disposables.clear();
    }
}
