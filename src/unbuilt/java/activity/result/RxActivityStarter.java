package activity.result;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import rxcore.ResultObservable;
import rxcore.ResultSource;

import app.rx.BackgroundExecutor;

public abstract class RxActivityStarter {

    private androidx.fragment.app.h_2 host;

    public RxActivityStarter(androidx.fragment.app.h_2 host) {
        this.host = host;
    }

    private RxResultFragment findRxFragment(Activity activity, int requestCode) {
        return (RxResultFragment) findFragment(activity, requestCode);
    }

    public static Fragment findFragment(Activity activity, int requestCode) {
        return activity.getFragmentManager().findFragmentByTag(fragmentTag(requestCode));
    }

    private static String fragmentTag(int requestCode) {
        return "RxStartActivityForResultFragment:" + requestCode;
    }

    private ResultSource startRequest(RequestCode requestCode, Object o) {
        return getOrCreateFragment(requestCode).start(requestCode);
    }

    protected abstract RxResultFragment createFragment();

    protected RxResultFragment getOrCreateFragment(RequestCode requestCode) {
        RxResultFragment fragment = findRxFragment(this.host, requestCode.getRequestCode());
        if (fragment == null) {
            fragment = createFragment();
            FragmentManager fragments = this.host.getFragmentManager();
            fragments.beginTransaction().add(fragment, fragmentTag(requestCode.getRequestCode())).commitAllowingStateLoss();
            fragments.executePendingTransactions();
        }
        return fragment;
    }

    protected ResultObservable resultObservable(RequestCode requestCode) {
        return BackgroundExecutor.begin()
                .flatMap(o -> startRequest(requestCode, o))
        ;
    }


}
