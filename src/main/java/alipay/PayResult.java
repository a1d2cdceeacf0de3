package alipay;

/**
 * The answer of an Alipay payment, in the SDK's format resultStatus={..};memo={..};result={..}:
 * the status (9000 paid, 8000 waiting, 6001 cancelled, others failed) and the signed result that
 * the server checks.
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first, because "resultStatus" also starts with "result"
            // and would otherwise be read as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    /**
     * "result={abc}" gives "abc". The last '}' ends the value, so "result={a{b}}" gives "a{b}". A
     * part without "={" or a closing '}' gives "".
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        int end = part.lastIndexOf('}');
        return start < 0 || end < start + prefix.length() ? "" : part.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
