// Stand-in for Sable's SubLevelObserver: present so that the add-on's probe finds Sable.
package dev.ryanhcode.sable.api.sublevel;

public interface SubLevelObserver {
}
