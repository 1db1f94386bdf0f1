package com.renberia.utills;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the directions service (R.string.directions_url) for a route in XML and reads the route's
 * points out of the reply.
 */
public class DrawRoute {
    private static final int TIMEOUT_MS = 10000;

    /**
     * Fetches the route between two points for a travel mode such as "driving". The request runs on
     * a worker thread that this joins, so it may be called on the UI thread. Returns null on any
     * failure.
     */
    public Document getDocument(LatLng from, LatLng to, String mode) {
        final String url = RenbeRiaApplication.getInstance().getString(R.string.directions_url)
                + "origin=" + from.latitude + "," + from.longitude
                + "&destination=" + to.latitude + "," + to.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        final Document[] reply = new Document[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    try {
                        reply[0] = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(connection.getInputStream());
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    AppLog.e("DrawRoute", "No route from " + url + ": " + e);
                }
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return reply[0];
    }

    /**
     * The start of every step in order, then the end of the last step; empty when there is no
     * document or no step.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        if (doc == null) {
            return points;
        }
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            points.add(location((Element) steps.item(i), "start_location"));
        }
        if (steps.getLength() > 0) {
            points.add(location((Element) steps.item(steps.getLength() - 1), "end_location"));
        }
        return points;
    }

    private LatLng location(Element step, String name) {
        Element location = (Element) step.getElementsByTagName(name).item(0);
        return new LatLng(number(location, "lat"), number(location, "lng"));
    }

    private double number(Element location, String name) {
        return Double.parseDouble(location.getElementsByTagName(name).item(0).getTextContent().trim());
    }
}
