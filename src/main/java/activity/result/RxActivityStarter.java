package activity.result;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import app.rx.BackgroundExecutor;

public abstract class RxActivityStarter {

    private androidx.fragment.app.FragmentActivity host;

    public RxActivityStarter(androidx.fragment.app.FragmentActivity host) {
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

    private SingleSource startRequest(RequestCode requestCode, Object o) {
        Fragment stale = findFragment(this.host, requestCode.getRequestCode());
        if (stale != null) {
            FragmentManager fragments = this.host.getFragmentManager();
            fragments.beginTransaction().remove(stale).commitAllowingStateLoss();
            fragments.executePendingTransactions();
        }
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

    protected Single resultObservable(RequestCode requestCode) {
        return BackgroundExecutor.begin()
                .flatMap(o -> startRequest(requestCode, o))
        ;
    }


}
