package com.fenvolia.retrofit;

import com.fenvolia.common.App;
import com.fenvolia.common.Util;
import com.fenvolia.retrofit.annotation.ErrorHandling;
import com.fenvolia.retrofit.args.ClientArgs;
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 calls run on the IO pool; their results arrive on the main thread when the args ask
 * (onNextInUIThread). An error answer comes back as a RetrofitException (ReturnAsError), and a
 * Google-authorized call without a signed-in user posts the "Sign In Needed" notice.
 */
public class CallAdapterFactoryFenvolia extends CallAdapter.Factory {
    private final ClientArgs<?> args;
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    private CallAdapterFactoryFenvolia(ClientArgs<?> args) {
        this.args = args;
    }

    public static CallAdapterFactoryFenvolia create(ClientArgs<?> args) {
        return new CallAdapterFactoryFenvolia(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<Object, Object> rxAdapter = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
        if (rxAdapter == null) return null;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return rxAdapter.responseType();
            }

            @Override
            public Object adapt(retrofit2.Call<Object> call) {
                Object adapted = rxAdapter.adapt(call);
                boolean onMain = args.onNextInUIThread();
                if (adapted instanceof Single) {
                    Single<?> single = ((Single<?>) adapted).onErrorResumeNext(error -> Single.error(handleError(error)));
                    return onMain ? single.observeOn(AndroidSchedulers.mainThread()) : single;
                }
                if (adapted instanceof Observable) {
                    Observable<Object> observable = ((Observable<Object>) adapted).onErrorResumeNext((Throwable error) -> Observable.error(handleError(error)));
                    return onMain ? observable.observeOn(AndroidSchedulers.mainThread()) : observable;
                }
                if (adapted instanceof Completable) {
                    Completable completable = ((Completable) adapted).onErrorResumeNext(error -> Completable.error(handleError(error)));
                    return onMain ? completable.observeOn(AndroidSchedulers.mainThread()) : completable;
                }
                return adapted;
            }
        };
    }

    private Throwable handleError(Throwable error) {
        if (error instanceof ExceptionGoogleAuth && Util.canNotify(App.getContext()))
            RxGoogleAuth.postSignInNotification(((ExceptionGoogleAuth) error).getServiceClass());
        if (error instanceof HttpException && args.getErrorHandling() == ErrorHandling.ReturnAsError)
            return new RetrofitException(((HttpException) error).response());
        return error;
    }
}
