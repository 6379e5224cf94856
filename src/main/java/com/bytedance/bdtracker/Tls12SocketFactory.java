package com.bytedance.bdtracker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps another SSLSocketFactory so every socket it creates is limited to TLSv1.1 and TLSv1.2;
 * cipher suites pass through unchanged.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    final SSLSocketFactory delegate;

    /**
     * Replaces the socket's whole enabled list, so any protocol not named here, including newer
     * ones, is switched off.
     */
    private static final String[] ENABLED_PROTOCOLS = { "TLSv1.1", "TLSv1.2"};
    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        // Every createSocket overload must go through this helper, or sockets from that overload
        // keep the delegate's default protocols.
        return makeSSLSocketSupportTLS12(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return makeSSLSocketSupportTLS12(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return makeSSLSocketSupportTLS12(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return makeSSLSocketSupportTLS12(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return makeSSLSocketSupportTLS12(socket);
    }

    private Socket makeSSLSocketSupportTLS12(Socket socket) {
        // Non-SSL sockets from the delegate are returned untouched rather than rejected.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
        return socket;
    }
}
