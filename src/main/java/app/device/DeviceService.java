/*
 * Declares the remote calls of a device-service peer: reading user, device and service
 * information, exchanging service catalogs, reporting services found or lost, and adding or
 * removing user listeners. DeviceServiceClient implements each call as one blocking request and
 * reply.
 */
package app.device;

import java.util.List;
import org.apache.thrift.TException;

/**
 * Only three methods declare TException, but DeviceServiceClient can throw any checked exception
 * from every method.
 */
public interface DeviceService {
  UserInfo getCurrentUserInfo(boolean isNew);

  DeviceServices getDeviceServices();

  void registerUserListener(Callback listener, boolean isNew);

  void remoteServicesFound(Device device, List<ServiceDescription> servicesList, String sid) throws TException;

  ServiceDescription getLocalService(String sid);

  DeviceServices getDeviceServicesBySid(String sid);

  void remoteServicesLost(Device device, List<ServiceDescription> servicesList, String sid) throws TException;

  void deregisterUserListener(Callback listener);

  DeviceServices exchangeDeviceServices(DeviceServices sendCatalog, String sessionId) throws TException;

  Callback getDataExporterFor(String clientId);

  Device getFullDeviceInfo();
}
