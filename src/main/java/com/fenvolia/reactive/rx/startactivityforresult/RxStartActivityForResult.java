package com.fenvolia.reactive.rx.startactivityforresult;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Starts activities for their results from an activity, through one headless fragment per
 * request code (getNewFragment), and emits the converted results (RxJava 2).
 */
public abstract class RxStartActivityForResult<TArgs extends StartActivityArgs, TResult, TFragment extends StartActivityForResultRx<TResult>> {
    private final FragmentActivity activity;

    public RxStartActivityForResult(FragmentActivity activity) {
        this.activity = activity;
    }

    protected abstract TFragment getNewFragment();

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * The fragment for the args' request code, added to the activity the first time (main thread).
     */
    @SuppressWarnings("unchecked")
    protected TFragment getFragment(TArgs args) {
        String tag = "RxStartActivityForResult:" + args.getRequestCode();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        TFragment fragment = (TFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getNewFragment();
            fragmentManager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public Single<TResult> startActivityForResult(TArgs args) {
        return Single.defer(() -> getFragment(args).start(args)).subscribeOn(AndroidSchedulers.mainThread());
    }
}
