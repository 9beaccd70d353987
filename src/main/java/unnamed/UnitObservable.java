package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * A stream of signals that something a screen shows has changed (each value says only "again"),
 * handed to the screen under this name.
 */
public class UnitObservable<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public UnitObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
