/*
 * Empty system governance contract implemented by the system governance service.
 */
package fr.belmerix.gind.gov.system_gov;

public interface SystemGov {
}
