package ralbero.channel.api;

/**
 * Stand-in for the channel service's RPC API, which cannot be had here. PolicyService only holds a
 * Motan referer of this type; nothing calls a method of it.
 */
public interface ChannelApi {
}
