package unnamed

// RxJava's types under the names the file screen uses.
typealias RxSingle<T> = io.reactivex.Single<T>
typealias RxDisposable = io.reactivex.disposables.Disposable
typealias CallAdapterFactory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
