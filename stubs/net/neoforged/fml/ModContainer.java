// Stand-in for NeoForge's ModContainer: what the loader hands a mod's constructor; the add-on keeps
// nothing of it.
package net.neoforged.fml;

public class ModContainer {
}
