package app.device;

import app.codec.Protocol;
import app.util.SkipHelper;
import app.base.HashBuilder;
import app.base.ProtocolException;
import app.schema.FieldHeader;
import app.schema.MapHeader;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */
public final class Device implements Serializable {
	/**
	 * Header type codes in this class are 11 for strings read with nextName, 8 for ints, 12 for
	 * nested structs and 13 for maps. The short is the id that read switches on.
	 */
	public static final FieldHeader friendlyNameField =
			new FieldHeader((byte) 11, (short) 1);//设备名称

	public static final FieldHeader uuidField =
			new FieldHeader((byte) 11, (short) 2);//设备UUID

	public static final FieldHeader deviceTypeField =
			new FieldHeader((byte) 8, (short) 3);//设备类型

	public static final FieldHeader exInfoField =
			new FieldHeader((byte) 12, (short) 4);//扩展信息

	public static final FieldHeader routesField =
			new FieldHeader((byte) 13, (short) 5);//映射列表

	public static final FieldHeader accountHintField =
			new FieldHeader((byte) 11, (short) 6);

	public static final FieldHeader familyHintField =
			new FieldHeader((byte) 11, (short) 7);

	public static final FieldHeader cdsIdField =
			new FieldHeader((byte) 11, (short) 8);

	public static final FieldHeader extProtocolVersionField =
			new FieldHeader((byte) 8, (short) 9);


	public final boolean[] __isset_bitfield = new boolean[2];//[0] deviceType 已设置, [1] extProtocolVersion 已设置

	public String friendlyName;

	public String uuid;

	public int deviceType;

	public DeviceExInfo exInfo;

	public Map<String, Route> routes;

	public String accountHint;

	public String familyHint;

	public String cdsId;

	public int extProtocolVersion;


	/**
	 * Reads fields until a header with type 0 arrives. Each id is accepted only with its expected
	 * type code. An unknown id or a mismatched type goes to SkipHelper.skip, so that input is
	 * ignored rather than rejected. Fields missing from the input keep whatever value this object
	 * already held, and set flags are never cleared here.
	 */
	public final void read(final Protocol iProt) throws IOException, ProtocolException {
		DeviceExInfo exInfo;
		Map<String, Route> routes;
		Route route;
		Map<String, String> map;

		iProt.nextToken();

		while (true) {
			final FieldHeader header = iProt.readNumber();

			if (header.type == 0)
				break;
			switch (header.id) {
				case 1:
					if (header.type == 11) {
						friendlyName = iProt.nextName();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 2:
					if (header.type == 11) {
						uuid = iProt.nextName();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 3:
					if (header.type == 8) {
						deviceType = iProt.readInt();
						__isset_bitfield[0] = true;
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 4:
					if (header.type == 12) {
						// The new DeviceExInfo replaces any earlier one, so if field 4 repeats,
						// only the last one is kept.
						exInfo = this.exInfo = new DeviceExInfo();

						iProt.nextToken();

						while (true) {
							final FieldHeader header2 = iProt.readNumber();

							if (header2.type == 0)
								break;
							switch (header2.id) {
								case 1:
									if (header2.type == 11) {
										exInfo.friendlyName = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 2:
									if (header2.type == 11) {
										exInfo.uuid = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 3:
									if (header2.type == 11) {
										exInfo.serialNumber = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 4:
									if (header2.type == 11) {
										exInfo.firmwareVersion = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 5:
									if (header2.type == 11) {
										exInfo.hardwareVersion = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 6:
									if (header2.type == 11) {
										exInfo.vendor = iProt.nextName();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								case 7:
									if (header2.type == 12) {
										// In field 7, version sets setFlags[0] and properties is
										// read as a string-to-string map. A repeated key keeps its
										// last value.
										DeviceExInfoExtra extra = exInfo.extra = new DeviceExInfoExtra();

										iProt.nextToken();

										while (true) {
											final FieldHeader header4 = iProt.readNumber();

											if (header4.type == 0)
												break;
											switch (header4.id) {
												case 1:
													if (header4.type == 6) {
														extra.version = iProt.readShort();
														extra.setFlags[0] = true;
													} else {
														SkipHelper.skip(iProt, header4.type);
													} break;
												case 2:
													if (header4.type == 13) {
														final MapHeader mapHeader = iProt.readStringSpan();
														map = extra.properties = new HashMap<>();

														for (int i = 0; i < mapHeader.size; ++i) {
															String key = iProt.nextName();
															String value = iProt.nextName();
															map.put(key, value);
														}

														iProt.skipValue2();
													} else {
														SkipHelper.skip(iProt, header4.type);
													} break;
												default:
													SkipHelper.skip(iProt, header4.type);
											}

											iProt.nextNull();
										}

										iProt.skipValue();
									} else {
										SkipHelper.skip(iProt, header2.type);
									} break;
								default:
									SkipHelper.skip(iProt, header2.type);
							}

							iProt.nextNull();
						}

						iProt.skipValue();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 5:
					if (header.type == 13) {
						final MapHeader mapHeader = iProt.readStringSpan();

						// Each time field 5 appears, a new map replaces any earlier routes. A key
						// repeated within one map keeps the last route read.
						routes = this.routes = new HashMap<>();

						// A size of zero or less reads no entries.
						for (int i = 0; i < mapHeader.size; ++i) {
							String key = iProt.nextName();

							// Each map value is a Route struct read inline with the same field
							// loop. metric and priority record their presence in setFlags[0] and
							// setFlags[1].
							route = new Route();
							iProt.nextToken();

							while (true) {
								final FieldHeader header3 = iProt.readNumber();

								if (header3.type == 0)
									break;
								switch (header3.id) {
									case 1:
										if (header3.type == 11) {
											route.destination = iProt.nextName();
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									case 2:
										if (header3.type == 11) {
											route.gateway = iProt.nextName();
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									case 3:
										if (header3.type == 11) {
											route.netmask = iProt.nextName();
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									case 4:
										if (header3.type == 11) {
											route.interfaceName = iProt.nextName();
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									case 5:
										if (header3.type == 8) {
											route.metric = iProt.readInt();
											route.setFlags[0] = true;
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									case 6:
										if (header3.type == 8) {
											route.priority = iProt.readInt();
											route.setFlags[1] = true;
										} else {
											SkipHelper.skip(iProt, header3.type);
										} break;
									default:
										SkipHelper.skip(iProt, header3.type);
								}

								iProt.nextNull();
							}

							iProt.skipValue();

							routes.put(key, route);
						}

						// After the map entries, skipValue2 ends the map, as in the properties map
						// of field 7.
						iProt.skipValue2();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 6:
					if (header.type == 11) {
						accountHint = iProt.nextName();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 7:
					if (header.type == 11) {
						familyHint = iProt.nextName();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 8:
					if (header.type == 11) {
						cdsId = iProt.nextName();
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				case 9:
					if (header.type == 8) {
						extProtocolVersion = iProt.readInt();
						__isset_bitfield[1] = true;
					} else {
						SkipHelper.skip(iProt, header.type);
					} break;
				default:
					SkipHelper.skip(iProt, header.type);
			}

			// Every field, whether it was read or skipped, is followed by nextNull before the next
			// header.
			iProt.nextNull();
		}

		// Ends the struct after the type-0 header, in the same way each nested struct loop ends
		// with skipValue.
		iProt.skipValue();
	}

	/**
	 * Writes fields in id order. Object fields are written only when non-null, and
	 * extProtocolVersion only when its set flag is on.
	 */
	public final void write(final Protocol oprot) throws ProtocolException {
		// Nested structs open with flush, then each present field is framed as writeValue, the
		// value, and beginArray.
		oprot.flush();

		if (friendlyName != null) {
			oprot.writeValue(friendlyNameField);
			oprot.writeName(friendlyName);
			oprot.beginArray();
		}

		if (uuid != null) {
			oprot.writeValue(uuidField);
			oprot.writeName(uuid);
			oprot.beginArray();
		}

		// Always written, and __isset_bitfield[0] is not checked, so a reader gets 0 for a type
		// that was never set.
		oprot.writeValue(deviceTypeField);
		oprot.writeInt(deviceType);
		oprot.beginArray();

		if (exInfo != null) {
			oprot.writeValue(exInfoField);

			oprot.flush();

			if (exInfo.friendlyName != null) {
				oprot.writeValue(DeviceExInfo.friendlyNameField);
				oprot.writeName(exInfo.friendlyName);
				oprot.beginArray();
			}

			if (exInfo.uuid != null) {
				oprot.writeValue(DeviceExInfo.uuidField);
				oprot.writeName(exInfo.uuid);
				oprot.beginArray();
			}

			if (exInfo.serialNumber != null) {
				oprot.writeValue(DeviceExInfo.serialNumberField);
				oprot.writeName(exInfo.serialNumber);
				oprot.beginArray();
			}

			if (exInfo.firmwareVersion != null) {
				oprot.writeValue(DeviceExInfo.firmwareVersionField);
				oprot.writeName(exInfo.firmwareVersion);
				oprot.beginArray();
			}

			if (exInfo.hardwareVersion != null) {
				oprot.writeValue(DeviceExInfo.hardwareVersionField);
				oprot.writeName(exInfo.hardwareVersion);
				oprot.beginArray();
			}

			if (exInfo.vendor != null) {
				oprot.writeValue(DeviceExInfo.vendorField);
				oprot.writeName(exInfo.vendor);
				oprot.beginArray();
			}

			if (exInfo.extra != null) {
				oprot.writeValue(DeviceExInfo.extraField);
				final DeviceExInfoExtra extra = exInfo.extra;

				oprot.flush();

				// version is written whenever extra exists, regardless of setFlags[0].
				oprot.writeValue(DeviceExInfoExtra.versionField);
				oprot.writeShort(extra.version);
				oprot.beginArray();

				if (extra.properties != null) {
					oprot.writeValue(DeviceExInfoExtra.propertiesField);
					// Key and value codes 11, 11 match the nextName pairs that read expects for
					// this map. The size is the entry count.
					oprot.writeMapHeader(new MapHeader((byte) 11, (byte) 11, extra.properties.size()));

					for (final Map.Entry<String, String> entry : extra.properties.entrySet()) {
						oprot.writeName(entry.getKey());
						oprot.writeName(entry.getValue());
					}
					oprot.endObject();
					oprot.beginArray();
				}

				oprot.endArray();
				oprot.close();
				oprot.beginArray();
			}

			oprot.endArray();
			oprot.close();
			oprot.beginArray();
		}

		if (this.routes != null) {
			oprot.writeValue(routesField);

			// Key code 11 is for the name and value code 12 for the Route struct, matching how
			// read parses field 5.
			oprot.writeMapHeader(new MapHeader((byte) 11, (byte) 12, routes.size()));

			for (final Map.Entry<String, Route> iterator1 : this.routes.entrySet()) {
				oprot.writeName(iterator1.getKey());
				final Route route = iterator1.getValue();

				oprot.flush();

				if (route.destination != null) {
					oprot.writeValue(Route.destinationField);
					oprot.writeName(route.destination);
					oprot.beginArray();
				}

				if (route.gateway != null) {
					oprot.writeValue(Route.gatewayField);
					oprot.writeName(route.gateway);
					oprot.beginArray();
				}

				if (route.netmask != null) {
					oprot.writeValue(Route.netmaskField);
					oprot.writeName(route.netmask);
					oprot.beginArray();
				}

				if (route.interfaceName != null) {
					oprot.writeValue(Route.interfaceNameField);
					oprot.writeName(route.interfaceName);
					oprot.beginArray();
				}

				// metric and priority are written only when their setFlags are on, so an unset 0
				// is not sent.
				if (route.setFlags[0]) {
					oprot.writeValue(Route.metricField);
					oprot.writeInt(route.metric);
					oprot.beginArray();
				}

				if (route.setFlags[1]) {
					oprot.writeValue(Route.priorityField);
					oprot.writeInt(route.priority);
					oprot.beginArray();
				}

				// Each Route struct is closed with endArray and close, the same sequence that ends
				// exInfo, extra and this struct.
				oprot.endArray();
				oprot.close();
			}
			oprot.endObject();
			oprot.beginArray();
		}

		if (accountHint != null) {
			oprot.writeValue(accountHintField);
			oprot.writeName(accountHint);
			oprot.beginArray();
		}

		if (familyHint != null) {
			oprot.writeValue(familyHintField);
			oprot.writeName(familyHint);
			oprot.beginArray();
		}

		if (cdsId != null) {
			oprot.writeValue(cdsIdField);
			oprot.writeName(cdsId);
			oprot.beginArray();
		}

		if (__isset_bitfield[1]) {
			oprot.writeValue(extProtocolVersionField);
			oprot.writeInt(extProtocolVersion);
			oprot.beginArray();
		}

		oprot.endArray();
		oprot.close();
	}

	/**
	 * Each field adds a presence flag before its value. deviceType always counts as present,
	 * matching write and deepEquals. extProtocolVersion counts only when __isset_bitfield[1] is
	 * on.
	 */
	@Override
	public final int hashCode() {
		final HashBuilder builder = new HashBuilder();

		boolean set_friendlyName = (this.friendlyName != null);
		builder.addPresence(set_friendlyName);
		if (set_friendlyName)
			builder.addObject(this.friendlyName);

		boolean set_uuid = (this.uuid != null);
		builder.addPresence(set_uuid);
		if (set_uuid)
			builder.addObject(this.uuid);

		boolean set_deviceType = true;
		builder.addPresence(set_deviceType);
		if (set_deviceType)
			builder.addInt(this.deviceType);

		boolean set_exInfo = (this.exInfo != null);
		builder.addPresence(set_exInfo);
		if (set_exInfo)
			builder.addObject(this.exInfo);

		boolean set_routes = (this.routes != null);
		builder.addPresence(set_routes);
		if (set_routes)
			builder.addObject(this.routes);

		boolean set_accountHint = (this.accountHint != null);
		builder.addPresence(set_accountHint);
		if (set_accountHint)
			builder.addObject(this.accountHint);

		boolean set_familyHint = (this.familyHint != null);
		builder.addPresence(set_familyHint);
		if (set_familyHint)
			builder.addObject(this.familyHint);

		boolean set_cdsId = (this.cdsId != null);
		builder.addPresence(set_cdsId);
		if (set_cdsId)
			builder.addObject(this.cdsId);

		boolean set_extProtocolVersion = this.__isset_bitfield[1];
		builder.addPresence(set_extProtocolVersion);
		if (set_extProtocolVersion)
			builder.addInt(this.extProtocolVersion);

		return builder.result;
	}

	public Device() {
	}

	/**
	 * Copy constructor. The set flags are copied first. Strings are shared. exInfo and every Route
	 * are copied through their own copy constructors into a new map, so later changes to the
	 * copy's map do not reach cp.
	 */
	public Device(final Device cp) {
		// Copies both flags, so the copy keeps deviceType and extProtocolVersion marked as set or
		// unset.
		System.arraycopy(cp.__isset_bitfield, 0, this.__isset_bitfield, 0, __isset_bitfield.length);

		if (cp.friendlyName != null)
			this.friendlyName = cp.friendlyName;

		if (cp.uuid != null)
			this.uuid = cp.uuid;

		this.deviceType = cp.deviceType;

		if (cp.exInfo != null)
			this.exInfo = new DeviceExInfo(cp.exInfo);

		if (cp.routes != null) {
			final HashMap<String, Route> hashMap = new HashMap<String, Route>();

			for (final Map.Entry<String, Route> iterator : cp.routes.entrySet()) {
				final String s = iterator.getKey();
				final Route route = iterator.getValue();

				hashMap.put(s, new Route(route));
			}

			this.routes = hashMap;
		}

		if (cp.accountHint != null)
			this.accountHint = cp.accountHint;

		if (cp.familyHint != null)
			this.familyHint = cp.familyHint;

		if (cp.cdsId != null)
			this.cdsId = cp.cdsId;

		// Copied even when unset. The copied flag decides whether the value counts.
		this.extProtocolVersion = cp.extProtocolVersion;
	}

	/**
	 * Compares field by field. A field set on only one side makes the objects unequal. deviceType
	 * is compared by value even if it was never set. extProtocolVersion is compared only when both
	 * sides have it set, and two unset values always match. Returns false for null.
	 */
	public final boolean deepEquals(final Device cp) {
		if (cp == null)
			return false;

		boolean set_friendlyName = (this.friendlyName != null);
		boolean cp_set_friendlyName = (cp.friendlyName != null);
		if (set_friendlyName || cp_set_friendlyName) {
			if (set_friendlyName && cp_set_friendlyName) {
				if (!this.friendlyName.equals(cp.friendlyName))
					return false;
			} else {
				return false;
			}
		}

		boolean set_uuid = (this.uuid != null);
		boolean cp_set_uuid = (cp.uuid != null);
		if (set_uuid || cp_set_uuid) {
			if (set_uuid && cp_set_uuid) {
				if (!this.uuid.equals(cp.uuid))
					return false;
			} else {
				return false;
			}
		}

		if (this.deviceType != cp.deviceType)
			return false;

		boolean set_exInfo = (this.exInfo != null);
		boolean cp_set_exInfo = (cp.exInfo != null);
		if (set_exInfo || cp_set_exInfo) {
			if (set_exInfo && cp_set_exInfo) {
				// exInfo is compared with deepEquals, while hashCode passes it to addObject.
				if (!this.exInfo.deepEquals(cp.exInfo))
					return false;
			} else {
				return false;
			}
		}

		boolean set_routes = (this.routes != null);
		boolean cp_set_routes = (cp.routes != null);
		if (set_routes || cp_set_routes) {
			if (set_routes && cp_set_routes) {
				// Map.equals compares each Route with its equals method, not with deepEquals.
				if (!this.routes.equals(cp.routes))
					return false;
			} else {
				return false;
			}
		}

		boolean set_accountHint = (this.accountHint != null);
		boolean cp_set_accountHint = (cp.accountHint != null);
		if (set_accountHint || cp_set_accountHint) {
			if (set_accountHint && cp_set_accountHint) {
				if (!this.accountHint.equals(cp.accountHint))
					return false;
			} else {
				return false;
			}
		}

		boolean set_familyHint = (this.familyHint != null);
		boolean cp_set_familyHint = (cp.familyHint != null);
		if (set_familyHint || cp_set_familyHint) {
			if (set_familyHint && cp_set_familyHint) {
				if (!this.familyHint.equals(cp.familyHint))
					return false;
			} else {
				return false;
			}
		}

		boolean set_cdsId = (this.cdsId != null);
		boolean cp_set_cdsId = (cp.cdsId != null);
		if (set_cdsId || cp_set_cdsId) {
			if (set_cdsId && cp_set_cdsId) {
				if (!this.cdsId.equals(cp.cdsId))
					return false;
			} else {
				return false;
			}
		}

		boolean set_extProtocolVersion = this.__isset_bitfield[1];
		boolean cp_set_extProtocolVersion = cp.__isset_bitfield[1];
		if (set_extProtocolVersion || cp_set_extProtocolVersion) {
			if (set_extProtocolVersion && cp_set_extProtocolVersion) {
				if (this.extProtocolVersion != cp.extProtocolVersion)
					return false;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * A null map counts as zero routes.
	 */
	public final int routeCount() {
		return routes == null ? 0 : routes.size();
	}

	/**
	 * Creates the map on first use. A name already present has its route replaced.
	 */
	public final void putRoute(final Route route, final String name) {
		if (routes == null)
			routes = new HashMap<>();

		routes.put(name, route);
	}

	/**
	 * Marks bit 0 as set, the same way read does for field 3.
	 */
	public final void setDeviceType(final int deviceType) {
		this.deviceType = deviceType;
		__isset_bitfield[0] = true;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == null)
			return false;

		if (obj instanceof Device)
			return deepEquals((Device) obj);

		return false;
	}

	/**
	 * Marks bit 1 as set, which makes write, hashCode, deepEquals and toString include the value.
	 */
	public final void setExtProtocolVersion(final int extProtocolVersion) {
		this.extProtocolVersion = extProtocolVersion;
		__isset_bitfield[1] = true;
	}

	/**
	 * friendlyName, uuid and deviceType always appear, with "null" for a missing string. The later
	 * fields appear only when present, and extProtocolVersion only when its set flag is on.
	 */
	@Override
	public final String toString() {
		final StringBuffer buffer = new StringBuffer("Device(");

		buffer.append("friendlyName:");
		if (this.friendlyName == null)
			buffer.append("null");
		else
			buffer.append(this.friendlyName);

		buffer.append(", ");
		buffer.append("uuid:");
		if (this.uuid == null)
			buffer.append("null");
		else
			buffer.append(this.uuid);

		buffer.append(", ");
		buffer.append("deviceType:");
		buffer.append(this.deviceType);

		if (this.exInfo != null) {
			buffer.append(", ");
			buffer.append("exInfo:");
			if (this.exInfo == null)
				buffer.append("null");
			else
				buffer.append(this.exInfo);
		}

		if (this.routes != null) {
			buffer.append(", ");
			buffer.append("routes:");
			if (this.routes == null)
				buffer.append("null");
			else
				buffer.append(this.routes);
		}

		if (this.accountHint != null) {
			buffer.append(", ");
			buffer.append("accountHint:");
			if (this.accountHint == null)
				buffer.append("null");
			else
				buffer.append(this.accountHint);
		}

		if (this.familyHint != null) {
			buffer.append(", ");
			buffer.append("familyHint:");
			if (this.familyHint == null)
				buffer.append("null");
			else
				buffer.append(this.familyHint);
		}

		if (this.cdsId != null) {
			buffer.append(", ");
			buffer.append("cdsId:");
			if (this.cdsId == null)
				buffer.append("null");
			else
				buffer.append(this.cdsId);
		}

		if (this.__isset_bitfield[1]) {
			buffer.append(", ");
			buffer.append("extProtocolVersion:");
			buffer.append(this.extProtocolVersion);
		}

		buffer.append(")");

		return buffer.toString();
	}
}
