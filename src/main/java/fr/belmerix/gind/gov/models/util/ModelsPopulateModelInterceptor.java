/*
 * Empty interface that types the interceptor array given to the models service.
 */
package fr.belmerix.gind.gov.models.util;

public interface ModelsPopulateModelInterceptor {
}
