/*
 * JAX-WS class returned by the LL manager after subscribing; it declares no operations.
 */
package fr.belmerix.gind.ll;

import javax.jws.WebService;

@WebService
public class LLManagerNotifier {
}
