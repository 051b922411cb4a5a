/*
 * Empty class in the node interceptors package, declaring no members.
 */
package fr.belmerix.gind.gov.core.domains.collabortive.interceptors.node;

public class SensorModelsPopulateInterceptor {
}
