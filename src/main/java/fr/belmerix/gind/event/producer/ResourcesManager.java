/*
 * Empty interface; the notification producer's constructor takes an array of these.
 */
package fr.belmerix.gind.event.producer;

public interface ResourcesManager {
}
