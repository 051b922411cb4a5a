/*
 * Empty class in the edge interceptors package, declaring no members.
 */
package fr.belmerix.gind.gov.core.domains.collabortive.interceptors.edge;

public class CausalLinkModelsPopulateInterceptor {
}
