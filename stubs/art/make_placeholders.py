#!/usr/bin/env python3
"""Stand-in art: placeholder art generator, no drawn art.

Writes the mipmap PNGs the app names (src/main/res/mipmap-mdpi/) as small images of one solid
shape each (circle, square, rounded bar or triangle) on a transparent background. The colour tells
the group apart: weather day icons, weather night icons ("n" suffix, a darker shade), map-layer
icons, map-layer row images, report icons, the key and link icons, the arrows and so on.
Python 3 standard library only (zlib + struct).

Run from the repository root:  python3 stubs/art/make_placeholders.py
"""

import os
import struct
import zlib

OUT_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)),
                       "..", "..", "src", "main", "res", "mipmap-mdpi")

# Weather icon codes (ProjectSpecific.forecastIconFromWeatherIcon); each has a day and a night icon.
WEATHER_CODES = ["0", "1", "2", "3", "4", "10", "45", "50", "60", "63", "65", "68", "70", "73",
                 "75", "79", "80", "81", "82", "83", "85", "86", "87", "88", "95", "96", "97", "98"]

MAPLAYER_ICONS = ["5mprecip", "5mradar", "airtemp", "allvineyards", "humidity", "rainfall",
                  "soiltemp", "solarradiation", "sunshine_duration_1h", "sunshine_duration_today",
                  "temperature_max_today", "temperature_min_today", "winddirection",
                  "yourvineyards"]

MAPLAYER_IMAGES = ["5mprecip", "5mradar", "air_temperature_1h", "allvineyards", "dew_point_1h",
                   "rain_1h", "soil_temp_1h", "solar_rads_1h", "sunshine_duration_1h",
                   "sunshine_duration_today", "temperature_max_today", "temperature_min_today",
                   "wind_speed_direction_1h", "yourvineyards"]

REPORT_ICONS = ["england_e", "england_n_ne", "england_s", "england_wales_nw", "england_wales_sw",
                "midlands", "orange"]

DAY = (245, 184, 65, 255)        # amber
NIGHT = (120, 78, 10, 255)       # dark amber
MAPLAYER_ICON = (230, 126, 34, 255)   # orange
MAPLAYER_IMAGE = (44, 110, 115, 255)  # dark teal, white text stays readable on it
REPORT = (76, 140, 43, 255)      # green
BLACKISH = (34, 34, 34, 255)
ARROW = (232, 241, 216, 255)     # pale, sits on the navy selector bar
RAIN = (58, 123, 213, 255)       # blue
WIND = (93, 109, 126, 255)       # slate
INSIGHT_IMAGE = (176, 184, 192, 255)  # light grey
LAUNCHER = (27, 54, 93, 255)     # navy

SAMPLES = 4  # sub-samples per axis, for smooth edges


def inside(shape, x, y, w, h):
    """True when point (x, y), in pixels, lies in the shape drawn on a w x h canvas."""
    m = min(w, h) * 0.08  # margin
    if shape == "circle":
        r = min(w, h) / 2.0 - m
        return (x - w / 2.0) ** 2 + (y - h / 2.0) ** 2 <= r * r
    if shape == "square":
        s = min(w, h) - 2 * m
        x0, y0 = (w - s) / 2.0, (h - s) / 2.0
        return x0 <= x <= x0 + s and y0 <= y <= y0 + s
    if shape == "bar":  # rounded rectangle filling the canvas
        r = min(w, h) * 0.18
        x0, y0, x1, y1 = m, m, w - m, h - m
        cx = min(max(x, x0 + r), x1 - r)
        cy = min(max(y, y0 + r), y1 - r)
        if not (x0 <= x <= x1 and y0 <= y <= y1):
            return False
        return (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    if shape in ("left", "right", "up"):
        # Triangle in normalised coordinates u, v in [0, 1].
        u = (x - m) / (w - 2 * m)
        v = (y - m) / (h - 2 * m)
        if not (0 <= u <= 1 and 0 <= v <= 1):
            return False
        if shape == "right":
            return abs(v - 0.5) <= 0.5 * (1 - u) + 1e-9 and u >= 0.15
        if shape == "left":
            return abs(v - 0.5) <= 0.5 * u + 1e-9 and u <= 0.85
        return abs(u - 0.5) <= 0.5 * v + 1e-9
    raise ValueError(shape)


def render(shape, colour, w, h):
    rows = []
    for py in range(h):
        row = bytearray([0])  # filter type none
        for px in range(w):
            hits = 0
            for sy in range(SAMPLES):
                for sx in range(SAMPLES):
                    if inside(shape, px + (sx + 0.5) / SAMPLES, py + (sy + 0.5) / SAMPLES, w, h):
                        hits += 1
            a = colour[3] * hits // (SAMPLES * SAMPLES)
            row += bytes((colour[0], colour[1], colour[2], a))
        rows.append(bytes(row))
    return b"".join(rows)


def chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)


def write_png(path, shape, colour, w, h):
    raw = render(shape, colour, w, h)
    png = b"\x89PNG\r\n\x1a\n"
    png += chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))  # 8-bit RGBA
    png += chunk(b"IDAT", zlib.compress(raw, 9))
    png += chunk(b"IEND", b"")
    with open(path, "wb") as f:
        f.write(png)


def images():
    """(name, shape, colour, width, height) for every placeholder."""
    out = []
    for code in WEATHER_CODES:
        out.append(("icon" + code, "circle", DAY, 48, 48))
        out.append(("icon" + code + "n", "circle", NIGHT, 48, 48))
    for name in MAPLAYER_ICONS:
        out.append(("icon_maplayer_" + name, "square", MAPLAYER_ICON, 48, 48))
    for name in MAPLAYER_IMAGES:
        out.append(("image_maplayer_" + name, "bar", MAPLAYER_IMAGE, 160, 90))
    for name in REPORT_ICONS:
        out.append(("icon_reporticon_" + name, "square", REPORT, 48, 48))
    out.append(("icon_key_black", "square", BLACKISH, 48, 48))
    out.append(("icon_link_black", "circle", BLACKISH, 48, 48))
    out.append(("background_image_1", "bar", INSIGHT_IMAGE, 160, 90))
    # Used only by the layouts and the manifest.
    out.append(("icon_arrow_left", "left", ARROW, 48, 48))
    out.append(("icon_arrow_right", "right", ARROW, 48, 48))
    out.append(("icon_rain_chance", "circle", RAIN, 24, 24))
    out.append(("icon_wind_direction", "up", WIND, 24, 24))
    out.append(("ic_launcher", "circle", LAUNCHER, 48, 48))
    return out


def main():
    os.makedirs(OUT_DIR, exist_ok=True)
    for name, shape, colour, w, h in images():
        write_png(os.path.join(OUT_DIR, name + ".png"), shape, colour, w, h)
    print("wrote %d placeholders to %s" % (len(images()), os.path.normpath(OUT_DIR)))


if __name__ == "__main__":
    main()
