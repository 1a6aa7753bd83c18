package ixvonex.app;

import android.os.AsyncTask;

/**
 * resolveText runs on the background thread, and displayText runs on the main thread after it
 * finishes.
 */
public abstract class TextResolverTask extends AsyncTask {
    private Object target;

    protected TextResolverTask(Object target) {
        this.target = target;
    }

    /**
     * Runs on the main thread, so views may be touched here.
     */
    protected abstract void displayText(Object obj, CharSequence charSequence);

    /**
     * Runs off the main thread, so it must not touch views.
     */
    protected abstract CharSequence resolveText(Object obj);

    protected CharSequence doInBackgroundText(Void... voidArr) {
        return resolveText(this.target);
    }

    @Override
    protected void onPreExecute() {
    }

    protected void applyResult(CharSequence charSequence) {
        displayText(this.target, charSequence);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Parameters are ignored (a raw execute() passes an Object[], not a Void[]), and only the
        // target given at construction is resolved.
        return doInBackgroundText();
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyResult((CharSequence) obj);
    }
}
