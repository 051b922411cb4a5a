/*
 * Empty core governance contract that several governance service constructors take.
 */
package fr.belmerix.gind.gov.core_gov;

public interface CoreGov {
}
