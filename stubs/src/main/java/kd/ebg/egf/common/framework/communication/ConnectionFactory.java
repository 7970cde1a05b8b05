package kd.ebg.egf.common.framework.communication;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Stand-in for the host framework's connection to a bank: a service sets its headers, the host
 * posts the request text to the bank's address and reads the reply text.
 */
public class ConnectionFactory {
    private final String protocol;
    private final String ip;
    private final int port;
    private final Charset charset;
    private final int timeOutSeconds;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ConnectionFactory(String protocol, String ip, int port, String charset, int timeOutSeconds) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.charset = Charset.forName(charset);
        this.timeOutSeconds = timeOutSeconds;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public String send(String request) {
        Duration timeOut = Duration.ofSeconds(timeOutSeconds);
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(protocol.toLowerCase() + "://" + ip + ":" + port + "/"))
                .timeout(timeOut).POST(HttpRequest.BodyPublishers.ofString(request, charset));
        headers.forEach(builder::header);
        try {
            HttpClient client = HttpClient.newBuilder().connectTimeout(timeOut).build();
            return client.send(builder.build(), HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
