package com.fenvolia.reactive.rx.startactivityforresult;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * A headless fragment that starts an activity for its result and emits the converted result
 * (RxJava 2); a result that isn't OK fails with getResultNotOkMessage.
 */
public abstract class StartActivityForResultRx<T> extends Fragment {
    private SingleSubject<T> subject;
    private int requestCode;

    protected abstract Intent getIntent(StartActivityArgs args);

    protected abstract String getResultNotOkMessage();

    protected abstract T convertResults(Intent data) throws Exception;

    protected void handleResultNotOk(Intent result) {
        onError(new RuntimeException(getResultNotOkMessage()));
    }

    protected void onError(Throwable error) {
        if (subject != null && !subject.hasValue() && !subject.hasThrowable()) subject.onError(error);
    }

    public Single<T> start(StartActivityArgs args) {
        subject = SingleSubject.create();
        requestCode = args.getRequestCode();
        startActivityForResult(getIntent(args), requestCode);
        return subject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode || subject == null) return;
        if (resultCode != Activity.RESULT_OK) {
            handleResultNotOk(data);
            return;
        }
        try {
            subject.onSuccess(convertResults(data));
        } catch (Exception e) {
            onError(e);
        }
    }
}
