/*
 * Empty callback interface in the deduction package, with no methods.
 */
package fr.belmerix.gind.gov.deduction;

public interface DeductionCallBack {
}
