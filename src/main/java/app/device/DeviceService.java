package app.device;

import java.util.List;

/**
 * Only three methods declare q9.f_2, but DeviceServiceClient can throw any checked exception from
 * every method.
 */
public interface DeviceService {
  UserInfo getCurrentUserInfo(boolean isNew);

  DeviceServices getDeviceServices();

  void registerUserListener(Callback listener, boolean isNew);

  void remoteServicesFound(Device device, List<HttpConstants> servicesList, String sid) throws q9.f_2;

  HttpConstants getLocalService(String sid);

  DeviceServices getDeviceServicesBySid(String sid);

  void remoteServicesLost(Device device, List<HttpConstants> servicesList, String sid) throws q9.f_2;

  void deregisterUserListener(Callback listener);

  DeviceServices exchangeDeviceServices(DeviceServices sendCatalog, String sessionId) throws q9.f_2;

  Callback getDataExporterFor(String clientId);

  Device getFullDeviceInfo();
}
