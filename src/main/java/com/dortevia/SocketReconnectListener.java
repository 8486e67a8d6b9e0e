package com.dortevia;

import io.socket.emitter.Emitter;

class SocketReconnectListener implements Emitter.Listener {
    final ki owner;

    SocketReconnectListener(ki owner) {
        this.owner = owner;
    }

    /**
     * The message goes to mr.log only when mr.isLoggingEnabled() returns true. args is never read.
     */
    public void call(Object... args) {
        if (mr.isLoggingEnabled()) {
            mr.log("socketio reconnect failed");
        }
    }
}
