/*
 * Server-specific bridge that supplies the server connection and player channels, and converts
 * packet messages to and from byte buffers.
 */
package com.gmail.zahusek.libraryapis.tinyprotocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;

import org.bukkit.entity.Player;

public interface TinyProtocolDevelop {
    
    public Object getServerConnection();
    public Channel getChannel(final Player player);
    /**
     * Callers fetch a buffer, edit it, and hand it back through write to update the message.
     */
    public ByteBuf read(final Object msg);
    public void write(final Object msg,final ByteBuf buf);
}
