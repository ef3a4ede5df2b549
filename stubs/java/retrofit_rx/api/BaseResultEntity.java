/*
 * Stand-in for the retrofit_rx library's BaseResultEntity (a working replacement written from the
 * app's callers): the server's reply envelope {"header":{"code","msg"},"body":...}.
 */
package retrofit_rx.api;

public class BaseResultEntity<T> {
    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    public static class Header {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
