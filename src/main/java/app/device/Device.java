/*
 * Holds one device's record: a name, an id, a type, extended info, a map of named routes, three
 * optional strings and a protocol version. It encodes and decodes that record on a Thrift protocol
 * by hand, handling the nested DeviceExInfo, DeviceExInfoExtra and Route structures inline rather
 * than through their own methods. read and write must agree on the field ids and types declared in
 * the static TField constants. Object fields count as present when non-null, extProtocolVersion
 * when bit 1 of __isset_bitfield is set, and deviceType always. write, hashCode, deepEquals and
 * toString all follow that same presence rule.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 设备信息
 */
public final class Device implements Serializable {
	/**
	 * Field id 1. read matches incoming fields by id and expected type only, while write emits
	 * these descriptors. Changing an id or type here therefore changes only what write produces
	 * unless the matching case in read changes with it.
	 */
	public static final TField friendlyNameField =
			new TField("", TType.STRING, (short) 1);//设备名称

	public static final TField uuidField =
			new TField("", TType.STRING, (short) 2);//设备UUID

	public static final TField deviceTypeField =
			new TField("", TType.I32, (short) 3);//设备类型

	public static final TField exInfoField =
			new TField("", TType.STRUCT, (short) 4);//扩展信息

	/**
	 * Field id 5, written as a map from string keys to Route structs.
	 */
	public static final TField routesField =
			new TField("", TType.MAP, (short) 5);//映射列表

	public static final TField accountHintField =
			new TField("", TType.STRING, (short) 6);

	public static final TField familyHintField =
			new TField("", TType.STRING, (short) 7);

	public static final TField cdsIdField =
			new TField("", TType.STRING, (short) 8);

	/**
	 * Field id 9. Unlike deviceType, this int is written only when its set flag is on.
	 */
	public static final TField extProtocolVersionField =
			new TField("", TType.I32, (short) 9);


	/**
	 * Bit 1 decides whether extProtocolVersion is written, hashed, compared and printed.
	 * deviceType takes part in all of those whatever bit 0 holds.
	 */
	public final boolean[] __isset_bitfield = new boolean[2];//[0] deviceType 已设置, [1] extProtocolVersion 已设置

	public String friendlyName;

	public String uuid;

	/**
	 * Primitive with default 0. A fresh Device still writes and compares a deviceType of 0.
	 */
	public int deviceType;

	public DeviceExInfo exInfo;

	/**
	 * Keyed by route name. A null map means absent and is not written, while an empty map is
	 * written as a map of size 0.
	 */
	public Map<String, Route> routes;

	public String accountHint;

	public String familyHint;

	public String cdsId;

	public int extProtocolVersion;


	/**
	 * Reads fields until a header of type STOP arrives. Each id is accepted only with its expected
	 * type. An unknown id or a mismatched type goes to TProtocolUtil.skip, so that input is
	 * ignored rather than rejected. Fields missing from the input keep whatever value this object
	 * already held, and set flags are never cleared here.
	 */
	public final void read(final TProtocol iProt) throws IOException, TException {
		// These locals shadow the fields of the same names and hold the nested object being
		// filled. The field itself is assigned at the moment the object is created.
		DeviceExInfo exInfo;
		Map<String, Route> routes;
		Route route;
		Map<String, String> map;

		iProt.readStructBegin();

		while (true) {
			final TField header = iProt.readFieldBegin();

			if (header.type == TType.STOP)
				break;
			switch (header.id) {
				case 1:
					if (header.type == TType.STRING) {
						friendlyName = iProt.readString();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 2:
					if (header.type == TType.STRING) {
						uuid = iProt.readString();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 3:
					if (header.type == TType.I32) {
						deviceType = iProt.readI32();
						__isset_bitfield[0] = true;
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 4:
					if (header.type == TType.STRUCT) {
						// A new DeviceExInfo replaces any previous one, so fields already held in
						// an old exInfo are dropped rather than merged with the incoming ones.
						exInfo = this.exInfo = new DeviceExInfo();

						iProt.readStructBegin();

						while (true) {
							final TField exInfoHeader = iProt.readFieldBegin();

							if (exInfoHeader.type == TType.STOP)
								break;
							switch (exInfoHeader.id) {
								case 1:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.friendlyName = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 2:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.uuid = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 3:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.serialNumber = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 4:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.firmwareVersion = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 5:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.hardwareVersion = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 6:
									if (exInfoHeader.type == TType.STRING) {
										exInfo.vendor = iProt.readString();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								case 7:
									if (exInfoHeader.type == TType.STRUCT) {
										// The extra struct is likewise rebuilt from scratch. Its
										// version flag is set only if field 1 arrives, and
										// properties stays null unless field 2 arrives.
										DeviceExInfoExtra extra = exInfo.extra = new DeviceExInfoExtra();

										iProt.readStructBegin();

										while (true) {
											final TField extraHeader = iProt.readFieldBegin();

											if (extraHeader.type == TType.STOP)
												break;
											switch (extraHeader.id) {
												case 1:
													if (extraHeader.type == TType.I16) {
														extra.version = iProt.readI16();
														extra.setFlags[0] = true;
													} else {
														TProtocolUtil.skip(iProt, extraHeader.type);
													} break;
												case 2:
													if (extraHeader.type == TType.MAP) {
														// The key and value types announced in the map
														// header are not checked. The loop reads a string
														// key and a string value size times.
														final TMap mapHeader = iProt.readMapBegin();
														// A map of size 0 still leaves an empty, non-null
														// properties map. A repeated key keeps only its last
														// value, as HashMap.put replaces the earlier entry.
														map = extra.properties = new HashMap<>();

														// mapHeader.size is the entry count from the header,
														// so exactly that many key/value pairs are consumed
														// from the stream.
														for (int i = 0; i < mapHeader.size; ++i) {
															String key = iProt.readString();
															String value = iProt.readString();
															map.put(key, value);
														}

														iProt.readMapEnd();
													} else {
														TProtocolUtil.skip(iProt, extraHeader.type);
													} break;
												default:
													TProtocolUtil.skip(iProt, extraHeader.type);
											}

											iProt.readFieldEnd();
										}

										iProt.readStructEnd();
									} else {
										TProtocolUtil.skip(iProt, exInfoHeader.type);
									} break;
								default:
									TProtocolUtil.skip(iProt, exInfoHeader.type);
							}

							iProt.readFieldEnd();
						}

						iProt.readStructEnd();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 5:
					if (header.type == TType.MAP) {
						final TMap mapHeader = iProt.readMapBegin();

						// The routes map is replaced whenever field 5 is present. With size 0 it
						// becomes empty rather than null, and a repeated key keeps the last Route
						// read.
						routes = this.routes = new HashMap<>();

						for (int i = 0; i < mapHeader.size; ++i) {
							String key = iProt.readString();

							// Each entry gets a fresh Route. metric and priority count as set only
							// when fields 5 and 6 actually arrive, which later controls whether
							// write emits them.
							route = new Route();
							iProt.readStructBegin();

							while (true) {
								final TField routeHeader = iProt.readFieldBegin();

								if (routeHeader.type == TType.STOP)
									break;
								switch (routeHeader.id) {
									case 1:
										if (routeHeader.type == TType.STRING) {
											route.destination = iProt.readString();
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									case 2:
										if (routeHeader.type == TType.STRING) {
											route.gateway = iProt.readString();
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									case 3:
										if (routeHeader.type == TType.STRING) {
											route.netmask = iProt.readString();
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									case 4:
										if (routeHeader.type == TType.STRING) {
											route.interfaceName = iProt.readString();
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									case 5:
										if (routeHeader.type == TType.I32) {
											route.metric = iProt.readI32();
											route.setFlags[0] = true;
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									case 6:
										if (routeHeader.type == TType.I32) {
											route.priority = iProt.readI32();
											route.setFlags[1] = true;
										} else {
											TProtocolUtil.skip(iProt, routeHeader.type);
										} break;
									default:
										TProtocolUtil.skip(iProt, routeHeader.type);
								}

								iProt.readFieldEnd();
							}

							iProt.readStructEnd();

							// Each Route is stored only after its struct end is read, so an
							// exception mid-struct leaves that entry out.
							routes.put(key, route);
						}

						iProt.readMapEnd();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 6:
					if (header.type == TType.STRING) {
						accountHint = iProt.readString();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 7:
					if (header.type == TType.STRING) {
						familyHint = iProt.readString();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 8:
					if (header.type == TType.STRING) {
						cdsId = iProt.readString();
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				case 9:
					if (header.type == TType.I32) {
						extProtocolVersion = iProt.readI32();
						__isset_bitfield[1] = true;
					} else {
						TProtocolUtil.skip(iProt, header.type);
					} break;
				default:
					TProtocolUtil.skip(iProt, header.type);
			}

			// readFieldEnd follows every field, including skipped ones, to keep the protocol's
			// field framing balanced.
			iProt.readFieldEnd();
		}

		iProt.readStructEnd();
	}

	/**
	 * Writes the struct, with each optional object field emitted only when non-null, and the
	 * nested exInfo, extra and route structs written inline. read can decode the result back into
	 * equal field values.
	 */
	public final void write(final TProtocol oprot) throws TException {
		oprot.writeStructBegin(new TStruct());

		if (friendlyName != null) {
			oprot.writeFieldBegin(friendlyNameField);
			oprot.writeString(friendlyName);
			oprot.writeFieldEnd();
		}

		if (uuid != null) {
			oprot.writeFieldBegin(uuidField);
			oprot.writeString(uuid);
			oprot.writeFieldEnd();
		}

		// deviceType is written unconditionally. A Device that never had its type set therefore
		// sends 0 rather than omitting the field.
		oprot.writeFieldBegin(deviceTypeField);
		oprot.writeI32(deviceType);
		oprot.writeFieldEnd();

		if (exInfo != null) {
			oprot.writeFieldBegin(exInfoField);

			// exInfo goes as a nested struct inside field 4. It needs its own field stop and
			// struct end before field 4 is closed.
			oprot.writeStructBegin(new TStruct());

			if (exInfo.friendlyName != null) {
				oprot.writeFieldBegin(DeviceExInfo.friendlyNameField);
				oprot.writeString(exInfo.friendlyName);
				oprot.writeFieldEnd();
			}

			if (exInfo.uuid != null) {
				oprot.writeFieldBegin(DeviceExInfo.uuidField);
				oprot.writeString(exInfo.uuid);
				oprot.writeFieldEnd();
			}

			if (exInfo.serialNumber != null) {
				oprot.writeFieldBegin(DeviceExInfo.serialNumberField);
				oprot.writeString(exInfo.serialNumber);
				oprot.writeFieldEnd();
			}

			if (exInfo.firmwareVersion != null) {
				oprot.writeFieldBegin(DeviceExInfo.firmwareVersionField);
				oprot.writeString(exInfo.firmwareVersion);
				oprot.writeFieldEnd();
			}

			if (exInfo.hardwareVersion != null) {
				oprot.writeFieldBegin(DeviceExInfo.hardwareVersionField);
				oprot.writeString(exInfo.hardwareVersion);
				oprot.writeFieldEnd();
			}

			if (exInfo.vendor != null) {
				oprot.writeFieldBegin(DeviceExInfo.vendorField);
				oprot.writeString(exInfo.vendor);
				oprot.writeFieldEnd();
			}

			if (exInfo.extra != null) {
				oprot.writeFieldBegin(DeviceExInfo.extraField);
				final DeviceExInfoExtra extra = exInfo.extra;

				oprot.writeStructBegin(new TStruct());

				// version is written whenever extra is present, without consulting extra.setFlags,
				// so an unset version goes out as 0.
				oprot.writeFieldBegin(DeviceExInfoExtra.versionField);
				oprot.writeI16(extra.version);
				oprot.writeFieldEnd();

				if (extra.properties != null) {
					oprot.writeFieldBegin(DeviceExInfoExtra.propertiesField);
					oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, extra.properties.size()));

					for (final Map.Entry<String, String> entry : extra.properties.entrySet()) {
						oprot.writeString(entry.getKey());
						oprot.writeString(entry.getValue());
					}
					oprot.writeMapEnd();
					oprot.writeFieldEnd();
				}

				// The first stop/end pair closes the extra struct, and the writeFieldEnd after it
				// closes exInfo's field 7. The pair below then closes exInfo itself.
				oprot.writeFieldStop();
				oprot.writeStructEnd();
				oprot.writeFieldEnd();
			}

			oprot.writeFieldStop();
			oprot.writeStructEnd();
			oprot.writeFieldEnd();
		}

		if (this.routes != null) {
			oprot.writeFieldBegin(routesField);

			// The header count comes from routes.size(), so the loop must write exactly that many
			// entries. The map must not change while it is being written.
			oprot.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, routes.size()));

			for (final Map.Entry<String, Route> entry : this.routes.entrySet()) {
				oprot.writeString(entry.getKey());
				// The value is dereferenced directly, so every Route stored in the map must be
				// non-null when write runs.
				final Route route = entry.getValue();

				oprot.writeStructBegin(new TStruct());

				if (route.destination != null) {
					oprot.writeFieldBegin(Route.destinationField);
					oprot.writeString(route.destination);
					oprot.writeFieldEnd();
				}

				if (route.gateway != null) {
					oprot.writeFieldBegin(Route.gatewayField);
					oprot.writeString(route.gateway);
					oprot.writeFieldEnd();
				}

				if (route.netmask != null) {
					oprot.writeFieldBegin(Route.netmaskField);
					oprot.writeString(route.netmask);
					oprot.writeFieldEnd();
				}

				if (route.interfaceName != null) {
					oprot.writeFieldBegin(Route.interfaceNameField);
					oprot.writeString(route.interfaceName);
					oprot.writeFieldEnd();
				}

				// metric and priority are emitted only when their set flags are on. A Route whose
				// metric was never set sends no field 5, even though its int holds 0.
				if (route.setFlags[0]) {
					oprot.writeFieldBegin(Route.metricField);
					oprot.writeI32(route.metric);
					oprot.writeFieldEnd();
				}

				if (route.setFlags[1]) {
					oprot.writeFieldBegin(Route.priorityField);
					oprot.writeI32(route.priority);
					oprot.writeFieldEnd();
				}

				oprot.writeFieldStop();
				oprot.writeStructEnd();
			}
			oprot.writeMapEnd();
			oprot.writeFieldEnd();
		}

		if (accountHint != null) {
			oprot.writeFieldBegin(accountHintField);
			oprot.writeString(accountHint);
			oprot.writeFieldEnd();
		}

		if (familyHint != null) {
			oprot.writeFieldBegin(familyHintField);
			oprot.writeString(familyHint);
			oprot.writeFieldEnd();
		}

		if (cdsId != null) {
			oprot.writeFieldBegin(cdsIdField);
			oprot.writeString(cdsId);
			oprot.writeFieldEnd();
		}

		// Only bit 1 gates this field. After setExtProtocolVersion(0) a 0 is written, but with the
		// flag off nothing is written.
		if (__isset_bitfield[1]) {
			oprot.writeFieldBegin(extProtocolVersionField);
			oprot.writeI32(extProtocolVersion);
			oprot.writeFieldEnd();
		}

		// The final field stop is what the top-level loop in read waits for to end the struct.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Each field contributes a presence boolean and then, when present, its value. Two objects
	 * that differ only in which field is null therefore hash differently. This matches deepEquals,
	 * which treats null versus non-null as unequal.
	 */
	@Override
	public final int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();

		boolean set_friendlyName = (this.friendlyName != null);
		builder.append(set_friendlyName);
		if (set_friendlyName)
			builder.append(this.friendlyName);

		boolean set_uuid = (this.uuid != null);
		builder.append(set_uuid);
		if (set_uuid)
			builder.append(this.uuid);

		// deviceType is always counted as present, matching write and deepEquals, which never
		// consult bit 0.
		boolean set_deviceType = true;
		builder.append(set_deviceType);
		if (set_deviceType)
			builder.append(this.deviceType);

		boolean set_exInfo = (this.exInfo != null);
		builder.append(set_exInfo);
		if (set_exInfo)
			builder.append(this.exInfo);

		boolean set_routes = (this.routes != null);
		builder.append(set_routes);
		if (set_routes)
			builder.append(this.routes);

		boolean set_accountHint = (this.accountHint != null);
		builder.append(set_accountHint);
		if (set_accountHint)
			builder.append(this.accountHint);

		boolean set_familyHint = (this.familyHint != null);
		builder.append(set_familyHint);
		if (set_familyHint)
			builder.append(this.familyHint);

		boolean set_cdsId = (this.cdsId != null);
		builder.append(set_cdsId);
		if (set_cdsId)
			builder.append(this.cdsId);

		// Like deepEquals, this uses the flag rather than the value. With the flag off,
		// extProtocolVersion does not affect the hash whatever number it holds.
		boolean set_extProtocolVersion = this.__isset_bitfield[1];
		builder.append(set_extProtocolVersion);
		if (set_extProtocolVersion)
			builder.append(this.extProtocolVersion);

		return builder.toHashCode();
	}

	public Device() {
	}

	/**
	 * Makes a copy whose flags, exInfo and route map are separate from cp's. The strings are
	 * shared, which is harmless because String is immutable.
	 */
	public Device(final Device cp) {
		// The flag array is final, so its contents are copied into the existing array rather than
		// the array being replaced.
		System.arraycopy(cp.__isset_bitfield, 0, this.__isset_bitfield, 0, __isset_bitfield.length);

		if (cp.friendlyName != null)
			this.friendlyName = cp.friendlyName;

		if (cp.uuid != null)
			this.uuid = cp.uuid;

		this.deviceType = cp.deviceType;

		// exInfo is copied through DeviceExInfo's copy constructor, so later edits to the copy's
		// exInfo do not reach cp.
		if (cp.exInfo != null)
			this.exInfo = new DeviceExInfo(cp.exInfo);

		// A new HashMap is filled with a new Route per entry. Adding, removing or editing routes
		// on the copy leaves cp untouched.
		if (cp.routes != null) {
			final HashMap<String, Route> hashMap = new HashMap<String, Route>();

			for (final Map.Entry<String, Route> entry : cp.routes.entrySet()) {
				hashMap.put(entry.getKey(), new Route(entry.getValue()));
			}

			this.routes = hashMap;
		}

		if (cp.accountHint != null)
			this.accountHint = cp.accountHint;

		if (cp.familyHint != null)
			this.familyHint = cp.familyHint;

		if (cp.cdsId != null)
			this.cdsId = cp.cdsId;

		// The value is copied regardless of flags, and bit 1, already copied above, decides
		// whether it counts.
		this.extProtocolVersion = cp.extProtocolVersion;
	}

	/**
	 * Returns false for null. For each object field, both sides must be null, or both non-null and
	 * equal. Example: friendlyName null here and "x" in cp gives false.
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

		// deviceType is compared directly, so two records that differ only in whether a type was
		// ever set are still equal when both values match.
		if (this.deviceType != cp.deviceType)
			return false;

		boolean set_exInfo = (this.exInfo != null);
		boolean cp_set_exInfo = (cp.exInfo != null);
		if (set_exInfo || cp_set_exInfo) {
			if (set_exInfo && cp_set_exInfo) {
				// exInfo is compared with deepEquals, while hashCode passes it to append.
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
				// Map.equals compares entries through Route.equals, so route equality depends on
				// how Route defines it.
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

		// Example: both flags off and values 3 and 7 gives a match, because the values are
		// ignored. One flag on and one off gives no match, even with equal values.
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
	 * Reports 0 when routes is null, so callers need no null check.
	 */
	public final int routeCount() {
		return routes == null ? 0 : routes.size();
	}

	/**
	 * Creates the map on first use. A route put under an existing name replaces the earlier one,
	 * and the arguments come in route-then-name order.
	 */
	public final void putRoute(final Route route, final String name) {
		if (routes == null)
			routes = new HashMap<>();

		routes.put(name, route);
	}

	/**
	 * Sets bit 0 along with the value, the same way read does when field 3 arrives.
	 */
	public final void setDeviceType(final int deviceType) {
		this.deviceType = deviceType;
		__isset_bitfield[0] = true;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == null)
			return false;

		// Delegates to deepEquals, so equals and hashCode agree on which fields count and when
		// they count as present.
		if (obj instanceof Device)
			return deepEquals((Device) obj);

		return false;
	}

	/**
	 * Sets bit 1, which is what makes write, hashCode, deepEquals and toString include this value,
	 * even when it is 0.
	 */
	public final void setExtProtocolVersion(final int extProtocolVersion) {
		this.extProtocolVersion = extProtocolVersion;
		__isset_bitfield[1] = true;
	}

	@Override
	public final String toString() {
		// friendlyName, uuid and deviceType always appear, and the rest only when present. A fresh
		// Device prints as Device(friendlyName:null, uuid:null, deviceType:0).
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

		// Optional fields are omitted entirely when null rather than printed as null. exInfo and
		// routes rely on their own toString output.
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

		// extProtocolVersion appears only when bit 1 is set, following the same presence rule as
		// write.
		if (this.__isset_bitfield[1]) {
			buffer.append(", ");
			buffer.append("extProtocolVersion:");
			buffer.append(this.extProtocolVersion);
		}

		buffer.append(")");

		return buffer.toString();
	}
}
