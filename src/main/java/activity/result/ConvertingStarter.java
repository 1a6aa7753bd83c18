package activity.result;

import android.content.Intent;

public abstract class ConvertingStarter extends RxActivityStarter {
    public ConvertingStarter(androidx.fragment.app.FragmentActivity host) {
        super(host);
    }

    protected abstract Object convertResult(Intent intent);

    protected abstract Intent createIntent(RequestCode requestCode);

    @Override
    protected ConvertingFragment createFragment() {
        ConvertingFragment fragment = newFragment();
        fragment.setStarter(this);
        return fragment;
    }

    protected ConvertingFragment newFragment() {
        return new ConvertingFragment();
    }


    protected abstract Object getResultData();

    public static class ConvertingFragment extends RxResultFragment {

        private ConvertingStarter starter;
        @Override
        protected Object parseResult(Intent intent) {
            return starter.convertResult(intent );
        }

        @Override
        protected Intent createIntent(RequestCode requestCode) {
            return starter.createIntent(requestCode);
        }

        @Override
        protected String getCancelMessage() {
            return "Cancelled";
        }

        @Override
        protected void onNoData() {
            Object resultData = starter.getResultData();
            if (resultData == null) {
                onError(new Exception("No result data"));
                return;
            }
            onResult(resultData);
        }

        public void setStarter(ConvertingStarter starter) {
            this.starter = starter;
        }
    }
}
