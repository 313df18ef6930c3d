package com.velverix.org.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.velverix.org.app.AppController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * With "app.api.url" set, requests and images for a placeholder host reach that address with
 * their path and query.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAddressTest {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().toString());
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(AppController.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppController.API_URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void requestQueueAndPicasso_sendPlaceholderHostsToTheApiAddress() throws Exception {
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
                "https://api.app.example/index.php/fblogin?from=test", new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }), "fb_response_to_server");
        assertEquals("/index.php/fblogin?from=test", received.poll(10, TimeUnit.SECONDS));

        Picasso.with(AppController.getInstance()).load("https://api.photoapp.example/userImages/a.jpg").fetch();
        assertEquals("/userImages/a.jpg", received.poll(10, TimeUnit.SECONDS));
    }
}
