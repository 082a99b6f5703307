// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event: the type only.
package net.minecraftforge.eventbus.api;

public class Event {
}
