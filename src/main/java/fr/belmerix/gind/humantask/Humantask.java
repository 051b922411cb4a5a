/*
 * Empty JAX-WS contract that gives human-task client proxies their type.
 */
package fr.belmerix.gind.humantask;

import javax.jws.WebService;

@WebService
public interface Humantask {
}
