package com.dortevia;

class SocketReconnectListener implements dog {
    final ki owner;

    SocketReconnectListener(ki owner) {
        this.owner = owner;
    }

    /**
     * The message goes to mr.bobcat only when mr.donkey() returns true. args is never read.
     */
    public void albatross(Object... args) {
        if (mr.donkey()) {
            mr.bobcat("socketio reconnect failed");
        }
    }
}
