/*
 * Sends JSON HTTP GET, POST and PUT requests with Basic authentication through a single Apache
 * HttpClient per instance, and returns the response body as a string. setAuthEncoding must run
 * before any request, because every request method reads the stored encoding when it builds the
 * Authorization header. Each request method follows the same steps: build the request, apply the
 * headers, execute it, read the body, check the status, and turn any failure, including a status
 * that is not accepted, into EFailure.
 */
package com.flipkart.fdp.irm.utils;

import com.flipkart.fdp.irm.exceptions.EFailure;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Optional;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestConnector {

    private final static Logger log = LoggerFactory.getLogger(RestConnector.class);

    /**
     * Built once per instance with HttpClientBuilder defaults and shared by the three request
     * methods; no timeouts are configured here.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();

    /**
     * Base64 form of "username:password"; it stays null until setAuthEncoding runs, and in that
     * case the requests send the header value "Basic null".
     */
    private String authEncoding;

    /**
     * Returns the body only when the status is 200. Any other status, an I/O error, or a null
     * httpHeaders (through its NullPointerException) ends in EFailure; pass Optional.empty() when
     * there are no extra headers.
     */
    public String hitGetURI(URI uri, Optional<Header[]> httpHeaders) throws EFailure {

        try {
            log.debug("Starting Get Call: " + uri);
            HttpGet getUri = new HttpGet(uri);
            getUri.setHeader("Content-Type", "application/json");

            if (httpHeaders.isPresent()) {
                // setHeaders replaces every header already on the request, so caller headers
                // remove the Content-Type set above unless the caller includes it again.
                getUri.setHeaders(httpHeaders.get());
            }

            // Set after the caller's headers, so this value always replaces any Authorization
            // header the caller passed in.
            getUri.setHeader("Authorization", "Basic " + authEncoding);
            HttpResponse response = httpClient.execute(getUri);
            int status = response.getStatusLine().getStatusCode();
            String entity = EntityUtils.toString(response.getEntity());
            // The body has already been copied into a string; this call only makes sure the
            // content stream is released so the connection can be reused.
            EntityUtils.consumeQuietly(response.getEntity());

            log.debug("Completed Get Call: " + uri);

            // The EFailure thrown here is caught by the catch below and wrapped again through
            // EFailure(Exception).
            if (status != Status.OK.getStatusCode())
                throw new EFailure("Rest Get returned non OK status code of - " + status + ", for URI: " + uri
                        + ", Response := " + entity);

            return entity;
        } catch (Exception e) {
            log.error("Exception processing request!", e);
            throw new EFailure(e);
        }
    }

    /**
     * Treats 200, 201 and 202 as success, so a 204 reply, for example, is reported as EFailure.
     * The data string is sent as the body and also appears in the debug log and in the failure
     * message.
     */
    public String hitPostURI(URI uri, String data, Optional<Header[]> httpHeaders) throws EFailure {

        try {
            log.debug("Starting Post Call: " + uri + ", Data: " + data);
            HttpPost postUri = new HttpPost(uri);
            postUri.setHeader("Content-Type", "application/json");

            if (httpHeaders.isPresent()) {
                postUri.setHeaders(httpHeaders.get());
            }

            postUri.setHeader("Authorization", "Basic " + authEncoding);
            postUri.setEntity(new StringEntity(data));

            HttpResponse response = httpClient.execute(postUri);
            int status = response.getStatusLine().getStatusCode();
            String entity = EntityUtils.toString(response.getEntity());
            EntityUtils.consumeQuietly(response.getEntity());
            log.debug("Completed Post Call: " + uri);

            if (status != Status.OK.getStatusCode() && status != Status.ACCEPTED.getStatusCode()
                    && status != Status.CREATED.getStatusCode())
                throw new EFailure("Rest Post returned non OK/CREATED/ACCEPTED status code of - " + status
                        + ", for URI: " + uri + ", with Data: " + data + ", Response := " + entity);

            return entity;
        } catch (Exception e) {
            log.error("Exception processing request!", e);
            throw new EFailure(e);
        }
    }

    /**
     * data must hold a value: data.get() in the debug line is evaluated before any request is
     * sent, and on an empty Optional it throws NoSuchElementException, which the catch turns into
     * EFailure. Only 200 counts as success, so a 201 or 204 reply fails.
     */
    public String hitPutURI(URI uri, Optional<String> data, Optional<Header[]> httpHeaders) throws EFailure {

        try {
            log.debug("Starting Put Call: " + uri + ", Data: " + data.get());
            HttpPut putUri = new HttpPut(uri);
            putUri.setHeader("Content-Type", "application/json");

            if (httpHeaders.isPresent()) {
                putUri.setHeaders(httpHeaders.get());
            }

            putUri.setHeader("Authorization", "Basic " + authEncoding);
            putUri.setEntity(new StringEntity(data.get()));

            HttpResponse response = httpClient.execute(putUri);
            int status = response.getStatusLine().getStatusCode();
            String entity = EntityUtils.toString(response.getEntity());
            EntityUtils.consumeQuietly(response.getEntity());
            log.debug("Completed Put Call: " + uri);

            if (status != Status.OK.getStatusCode())
                throw new EFailure("Rest Put returned non OK status code of - " + status + ", for URI: " + uri
                        + ", with Data: " + data.get() + ", Response := " + entity);

            return entity;
        } catch (Exception e) {
            log.error("Exception processing request!", e);
            throw new EFailure(e);
        }
    }

    /**
     * Returns the stored encoding, or null if setAuthEncoding has not been called yet.
     */
    public String getAuthEncoding() {
        return authEncoding;
    }

    /**
     * Joins the two values as "username:password", takes the UTF-8 bytes and Base64-encodes them;
     * for example, "a" and "b" become "a:b", encoded as "YTpi". Each call replaces the earlier
     * value for all later requests made by this instance.
     */
    public void setAuthEncoding(String username, String password) {
        byte[] bytes = String.format("%s:%s", username, password).getBytes(Charset.forName("UTF-8"));
        this.authEncoding = Base64.encodeBase64String(bytes);
    }

}
