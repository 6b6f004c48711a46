package cn.albevex.http;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed server envelope. status 1 carries data (one object, or a list when isArray/isList is
 * set), 0 carries an ErrorMsg, and -1 keeps a body that fits neither shape as UnknownBody.
 */
public class Result<T> {

    private int status;
    private boolean array;
    private T data;
    private List<T> list;
    private ErrorMsg errorMsg;
    private UnknownBody unknownBody;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isArray() {
        return array;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    /**
     * Same flag as isArray: the data field was a JSON array.
     */
    public boolean isList() {
        return array;
    }

    public void setIsList(boolean isList) {
        this.array = isList;
    }

    public ErrorMsg getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(ErrorMsg errorMsg) {
        this.errorMsg = errorMsg;
    }

    public UnknownBody getUnknownBody() {
        return unknownBody;
    }

    public void setUnknownBody(UnknownBody unknownBody) {
        this.unknownBody = unknownBody;
    }

    /**
     * The server's "errmsg" object: {"errno":..., "msg":...}. Gson fills the fields.
     */
    public static class ErrorMsg implements Serializable {
        private int errno;
        private String msg;

        public ErrorMsg() {
        }

        public ErrorMsg(String msg) {
            this.msg = msg;
        }

        public ErrorMsg(int errno, String msg) {
            this.errno = errno;
            this.msg = msg;
        }

        public int getErrno() {
            return errno;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Raw text of a response that could not be read as the envelope.
     */
    public static class UnknownBody {
        private final String body;

        public UnknownBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
