// Stand-in for the Kingdee EBG host framework.
// POSTs a packed request to the front's address plus the URI set, in the context charset.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class ConnectionFactory {
    private static final EBGLogger log = EBGLogger.getInstance().getLogger(ConnectionFactory.class);
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public String send(String request) {
        String charset = RequestContextUtils.getCharset();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(RequestContextUtils.getFrontUrl() + uri).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            headers.forEach(conn::setRequestProperty);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            String response;
            try (InputStream in = conn.getInputStream()) {
                response = new String(in.readAllBytes(), charset);
            }
            log.info("Response: {}", EBContext.getContext().isRemoveWriteResponseLog() ? "(not logged)" : response);
            return response;
        } catch (IOException e) {
            throw new EBServiceException("Communication with the bank front failed: " + e.getMessage());
        }
    }
}
