package activity.result;

public class RequestCode {
    private int requestCode;

    public RequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
