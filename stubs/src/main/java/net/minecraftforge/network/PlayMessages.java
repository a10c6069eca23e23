// Stand-in for the loader's PlayMessages: no spawn packet reaches a client here.
package net.minecraftforge.network;

public class PlayMessages {
	public static class SpawnEntity {
	}
}
