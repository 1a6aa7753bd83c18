package activity.result;

import android.app.Fragment;
import android.content.Intent;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.subjects.SingleSubject;

public abstract class RxResultFragment extends Fragment {

    SingleSubject emitter;
    private RequestCode request;

    protected abstract Intent createIntent(RequestCode requestCode);

    protected abstract Object parseResult(Intent intent);

    protected abstract String getCancelMessage();

    protected abstract void onNoData();

    protected void onCancelled(Intent data) {
        onError(new CancelledException(getCancelMessage()));
    }

    protected void onResult(Object result) {
        emitter.onSuccess(result);
    }
    protected void onError(Throwable error) {
        SingleSubject emitter = this.emitter;
        if (emitter != null && emitter.hasObservers()) {
            this.emitter.onError(error);
        }
    }

    public Single start(RequestCode request) {
        this.request = request;
        emitter = SingleSubject.create();
        startActivity(request);
        return emitter;
    }

    protected void startActivity(RequestCode request) {
        startActivityForResult(createIntent(request), request.getRequestCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (request == null || requestCode != request.getRequestCode()) {
            return;
        }
        if (resultCode != -1) {
            onCancelled(data);
        } else if (data == null) {
            onNoData();
        }else {
            try {
                onResult(parseResult(data));
            }catch (Exception e){
                onError(e);
            }
        }
    }

    public static class CancelledException extends RuntimeException {
        public CancelledException(String message) {
            super(message);
        }
    }
}
