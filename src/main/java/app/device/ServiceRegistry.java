package app.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods return raw ArrayList, and this interface fixes no element type for them.
 */
public interface ServiceRegistry {
  void addNames(HttpConstants service, List<String> newNames);

  ArrayList queryServices(ServiceFilter query) throws q9.f_2;

  ArrayList listAllDevices();

  void updateNames(HttpConstants service, List<String> nameList) throws q9.f_2;

  ArrayList listEntries();

  HttpConstants mergeNames(HttpConstants service, List<String> newNames) throws q9.f_2;

  void registerListener(Callback listener);

  ProviderInfo findProvider(String providerId);

  ArrayList listItems();

  void removeService(HttpConstants service);

  Callback createExporter(String exporterId, String type, int port, short protocol, int serviceId);

  List<HttpConstants> getServicesOf(Device device);

  void clear();

  ArrayList listServices();

  void setDevices(List<Device> devices);

  void addService(HttpConstants service, List<String> nameList, boolean isNew) throws q9.f_2;

  Device getDevice(String deviceId) throws q9.f_2;

  void addListener(Callback listener);

  /**
   * This has the same signature as findProvider, and this interface does not say how the two
   * differ.
   */
  ProviderInfo lookupProvider(String providerId);

  String getNameOf(String deviceId) throws q9.f_2;

  void removeDevice(String deviceId);

  void loadDevices(ArrayList deviceList) throws q9.f_2;

  void applyEntries(int startId, List names, boolean send) throws q9.f_2;

  void removeListener(Callback listener);

  void removeEntry(HttpConstants entry);

  ArrayList findAll(ServiceFilter query);
}
