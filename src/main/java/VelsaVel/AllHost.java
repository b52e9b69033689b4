package VelsaVel;

/**
 * The backend's plain envelope: success flag, code, message and a Data payload kept as text.
 */
public class AllHost {

    private final boolean IsSuccess;
    private final int Code;
    private final String Message;
    private final String Data;

    public AllHost(boolean isSuccess, int code, String message, String data) {
        IsSuccess = isSuccess;
        Code = code;
        Message = message;
        Data = data;
    }

    public boolean isSuccess() { return IsSuccess; }

    public int getCode() { return Code; }

    public String getMessage() { return Message; }

    public String getData() { return Data; }
}
