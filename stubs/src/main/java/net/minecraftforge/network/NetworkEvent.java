/* Stand-in for Forge's net.minecraftforge.network.NetworkEvent (host class): the context a packet
 * handler gets. */
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {

        private boolean packetHandled;

        /** Runs the work on the main thread, which in the host is the thread delivering the packet. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
