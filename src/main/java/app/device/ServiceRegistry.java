/*
 * Declares operations over devices, service descriptions with their name lists, listeners and
 * exporters; no implementation appears here. Eight of its methods declare TException.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.TException;

public interface ServiceRegistry {
  void addNames(ServiceDescription service, List<String> newNames);

  /**
   * The raw ArrayList and List types here and in later methods leave element types unstated by the
   * signature.
   */
  ArrayList queryServices(ServiceFilter query) throws TException;

  ArrayList listAllDevices();

  void updateNames(ServiceDescription service, List<String> nameList) throws TException;

  ArrayList listEntries();

  /**
   * Returns a ServiceDescription, whereas updateNames and addNames return nothing.
   */
  ServiceDescription mergeNames(ServiceDescription service, List<String> newNames) throws TException;

  void registerListener(Callback listener);

  ProviderInfo findProvider(String providerId);

  ArrayList listItems();

  void removeService(ServiceDescription service);

  /**
   * Returns a Callback, the same type that DeviceService.getDataExporterFor returns and that the
   * listener methods here take.
   */
  Callback createExporter(String exporterId, String type, int port, short protocol, int serviceId);

  List<ServiceDescription> getServicesOf(Device device);

  void clear();

  ArrayList listServices();

  void setDevices(List<Device> devices);

  void addService(ServiceDescription service, List<String> nameList, boolean isNew) throws TException;

  Device getDevice(String deviceId) throws TException;

  void addListener(Callback listener);

  ProviderInfo lookupProvider(String providerId);

  String getNameOf(String deviceId) throws TException;

  void removeDevice(String deviceId);

  void loadDevices(ArrayList deviceList) throws TException;

  void applyEntries(int startId, List names, boolean send) throws TException;

  void removeListener(Callback listener);

  void removeEntry(ServiceDescription entry);

  ArrayList findAll(ServiceFilter query);
}
