#!/usr/bin/env python3
"""Stand-in for the AlteVan app's backend (not the real service).

A small HTTP server on 127.0.0.1 that answers with the JSON the app's code writes and reads
(Setup_6a_Activity, EndPointManager.parseJSONData, InsightsActivity, InsightsUploadActivity).
Answers are computed from the request, the clock and the accounts, answers and uploads it keeps
in memory. Only editorial content (insight and report texts, weather stations) comes from the
JSON files beside this script. Forecasts and observations come from a plain deterministic
weather model, not from real data.

Usage: python3 server.py [port]    (port 8080 by default)
"""

import datetime
import hashlib
import json
import math
import os
import re
import struct
import sys
import tempfile
import threading
import time
import zlib
from collections import Counter
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


INSIGHTS = load("insights.json")
REPORTS = load("reports.json")
STATIONS = load("stations.json")

LOCK = threading.Lock()
ACCOUNTS = []   # register/update payloads, one per account
ANSWERS = []    # insight feedback payloads
UPLOADS = []    # photo form fields plus the path of the stored file
UPLOAD_DIR = tempfile.mkdtemp(prefix="altevan-uploads-")

ACTION_DEFAULTS = {"MapFocusCoords": "0.0,0.0", "Event": "", "AnswerFormat": "", "Link": "",
                   "MapDate": "", "MapFormat": "", "Question": ""}
GRAPH_DEFAULTS = {"GraphTitle": "", "GraphColour": "", "SingleXSeries": "", "SingleYSeries": "",
                  "XSeriesLabels": "", "YSeriesLabel": "", "XAxisLabels": "", "YAxisLabels": ""}

# Long texts of the icon codes the model produces (the codes ProjectSpecific knows).
ICON_TEXT = {"0": "Sunny", "0n": "Clear", "1": "Sunny spells", "1n": "Clear spells",
             "2": "Bright intervals", "2n": "Clear intervals", "3": "White cloud", "3n": "Cloudy",
             "4": "Black cloud", "4n": "Black cloud", "10": "Mist", "45": "Fog", "50": "Drizzle",
             "60": "Light rain", "63": "Moderate rain", "65": "Heavy rain", "68": "Sleet",
             "70": "Light snow", "73": "Moderate snow", "75": "Heavy snow"}
CARDINALS = ["N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
             "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"]


def icon_text(code):
    return ICON_TEXT.get(code, ICON_TEXT.get(code.rstrip("n"), ""))


# ---------------------------------------------------------------------------------------------
# Weather model: smooth sines of place and time, nothing random.

def mix(a, b, hours, p, q):
    """Smooth value in [0, 1] from two slow waves whose phases depend on the place."""
    return (0.5 + 0.25 * math.sin(hours / p + a * 1.7 + b * 2.9)
            + 0.25 * math.sin(hours / q + a * 0.6 - b * 1.3))


def mean_temp(lat, day_of_year):
    """Daily mean air temperature: falls with latitude, peaks in late July."""
    return 29.5 - 0.36 * lat + 6.5 * math.sin(2 * math.pi * (day_of_year - 115) / 365)


def declination(day):
    return math.radians(-23.44) * math.cos(2 * math.pi * (day.timetuple().tm_yday + 10) / 365)


def sun_sin_elevation(lat, lon, t):
    utc = datetime.datetime.fromtimestamp(t, datetime.timezone.utc)
    dec, phi = declination(utc.date()), math.radians(lat)
    angle = math.radians(15 * (utc.hour + utc.minute / 60 + lon / 15 - 12))
    return math.sin(phi) * math.sin(dec) + math.cos(phi) * math.cos(dec) * math.cos(angle)


def sun_times(lat, lon, day):
    """Local (server time zone) sunrise and sunset of a date; solar noon at 12:00 - lon/15 UTC."""
    x = -math.tan(math.radians(lat)) * math.tan(declination(day))
    half = math.degrees(math.acos(max(-1.0, min(1.0, x)))) / 15
    midnight = datetime.datetime(day.year, day.month, day.day, tzinfo=datetime.timezone.utc)
    noon = 12 - lon / 15
    return (midnight + datetime.timedelta(hours=noon - half)).astimezone(), \
        (midnight + datetime.timedelta(hours=noon + half)).astimezone()


def is_night(lat, lon, t):
    now = datetime.datetime.fromtimestamp(t).astimezone()
    rise, sunset = sun_times(lat, lon, now.date())
    return not rise <= now < sunset


def hour_weather(lat, lon, t):
    """The model's weather for the hour starting at Unix time t."""
    local = time.localtime(t)
    hours = t / 3600.0
    wet = mix(lat, lon, hours, 17.0, 41.0)
    windy = mix(lon, lat, hours, 23.0, 59.0)
    diurnal = 4.5 * math.sin(2 * math.pi * (local.tm_hour - 9) / 24)
    mean = mean_temp(lat, local.tm_yday)
    air = round(mean + diurnal * (1 - 0.5 * wet) - 1.5 * wet, 1)
    cloud = int(round(100 * min(1.0, max(0.0, wet * 1.25 - 0.05))))
    precip = max(0.0, (wet - 0.62) * 4)
    humidity = round(min(100.0, 55 + 40 * wet - 1.5 * diurnal), 1)
    wind = round(3 + 14 * windy + 0.3 * abs(lat - 50) + 2 * wet, 1)
    degrees = int((200 + 110 * math.sin(hours / 37.0 + lat + lon)) % 360)
    snow = air <= 1.0 and precip > 0
    if snow:
        code = "75" if precip >= 1 else "73" if precip >= 0.4 else "70"
    elif precip > 0 and air <= 3.0:
        code = "68"
    elif precip > 0:
        code = "65" if precip >= 1 else "63" if precip >= 0.4 else "60" if precip >= 0.1 else "50"
    elif humidity >= 95 and wind < 6:
        code = "45"
    elif humidity >= 92:
        code = "10"
    else:
        code = "0" if cloud < 20 else "1" if cloud < 40 else "2" if cloud < 60 else "3" if cloud < 85 else "4"
    rain = 0.0 if snow else round(precip, 1)
    return {
        "t": t, "air": air, "ground": round(mean + 0.8 + 0.4 * diurnal, 1), "cloud": cloud,
        "chance": int(round(100 * min(1.0, max(0.0, (wet - 0.35) / 0.55)))),
        "rain": rain, "max_rain": 0.0 if snow else round(precip * 1.5, 1), "rate": rain,
        "snow": round(precip, 1) if snow else 0.0, "humidity": humidity, "wind": wind,
        "gust": round(wind * 1.45 + 2, 1), "degrees": degrees,
        "cardinal": CARDINALS[int((degrees + 11.25) // 22.5) % 16],
        "icon": code + ("n" if is_night(lat, lon, t) else ""),
    }


def csv(values):
    return ",".join(str(v) for v in values)


def traffic_light(hours, kind):
    """Green, Amber or Red for spraying (wind and rain) or drying (rain and humidity)."""
    rain = sum(h["rain"] + h["snow"] for h in hours)
    wind = max(h["wind"] for h in hours)
    humidity = sum(h["humidity"] for h in hours) / len(hours)
    if kind == "spray":
        return "Green" if wind < 10 and rain == 0 else "Amber" if wind < 16 and rain < 1 else "Red"
    return "Green" if rain == 0 and humidity < 75 else "Amber" if rain < 1 and humidity < 90 else "Red"


def forecast(lat, lon, days):
    start = int(time.time()) // 3600 * 3600
    hourly = [hour_weather(lat, lon, start + 3600 * i) for i in range(days * 24)]
    daily = {k: [] for k in ("DayTimeSteps", "DayMaxRainTotal", "NightMaxRainTotal", "DayRainTotal",
                             "NightRainTotal", "MaxTemperature", "MinTemperature", "AutoTextDay",
                             "AutoTextNight", "WeatherIconDay", "WeatherIconNight", "DryingIndexDay",
                             "DryingIndexNight", "SprayIndexDay", "SprayIndexNight", "SunRise", "SunSet")}
    today = datetime.date.fromtimestamp(start)
    for d in range(days):
        day = today + datetime.timedelta(days=d)
        midnight = int(datetime.datetime.combine(day, datetime.time()).timestamp())
        hours = [h for h in hourly if datetime.date.fromtimestamp(h["t"]) == day]
        model = [hour_weather(lat, lon, midnight + 3600 * k) for k in range(24)]
        rise, sunset = sun_times(lat, lon, day)
        daily["DayTimeSteps"].append(midnight)
        daily["MaxTemperature"].append(max(h["air"] for h in hours))
        daily["MinTemperature"].append(min(h["air"] for h in hours))
        daily["SunRise"].append(rise.strftime("%H:%M"))
        daily["SunSet"].append(sunset.strftime("%H:%M"))
        for part, night in (("Day", False), ("Night", True)):
            present = [h for h in hours if h["icon"].endswith("n") == night]
            # Totals agree with the hourly list; the summary falls back to the model's hours when
            # the part of the day has already passed.
            pool = present or [h for h in model if h["icon"].endswith("n") == night] or model
            daily[part + "RainTotal"].append(round(sum((h["rain"] for h in present), 0.0), 1))
            daily[part + "MaxRainTotal"].append(round(sum((h["max_rain"] for h in present), 0.0), 1))
            icon = Counter(h["icon"] for h in pool).most_common(1)[0][0]
            daily["WeatherIcon" + part].append(icon)
            daily["SprayIndex" + part].append(traffic_light(pool, "spray"))
            daily["DryingIndex" + part].append(traffic_light(pool, "drying"))
            temp = ("Highest %.0f°C" % max(h["air"] for h in pool)) if not night else \
                ("Lowest %.0f°C" % min(h["air"] for h in pool))
            rain = sum(h["rain"] + h["snow"] for h in pool)
            daily["AutoText" + part].append("%s. %s, winds up to %.0f mph, %s." % (
                icon_text(icon), temp, max(h["wind"] for h in pool),
                "dry" if rain == 0 else "around %.1f mm of rain" % rain))
    # Texts may hold commas, so each ends with "|" before the comma that separates them.
    lists = {k: ",".join(t + "|" for t in v) if k.startswith("AutoText") else csv(v) for k, v in daily.items()}
    return {"WeatherForecast": [
        {"RequestedLatLng": "%s,%s" % (lat, lon)},
        {"TimeSteps": csv(h["t"] for h in hourly),
         "TotalCloud": csv(h["cloud"] for h in hourly),
         "ChanceOfRain": csv(h["chance"] for h in hourly),
         "GustSpeed": csv(h["gust"] for h in hourly),
         "Humidity": csv(h["humidity"] for h in hourly),
         "MaxRainFall": csv(h["max_rain"] for h in hourly),
         "AvgRainfallRate": csv(h["rate"] for h in hourly),
         "TotalRainFall": csv(h["rain"] for h in hourly),
         "TotalSnowFall": csv(h["snow"] for h in hourly),
         "AirTemperature": csv(h["air"] for h in hourly),
         "GroundTemperature": csv(h["ground"] for h in hourly),
         "WindSpeed": csv(h["wind"] for h in hourly),
         "WeatherIcon": csv(h["icon"] for h in hourly),
         "WindDirection": csv(h["cardinal"] for h in hourly)},
        lists]}


def solar(lat, lon, h):
    """Solar radiation (kJ/m2) and sunshine (hours) of the model hour h, from sun height and cloud."""
    s = max(0.0, sun_sin_elevation(lat, lon, h["t"] + 1800))
    clear = 1 - h["cloud"] / 100
    return s * 3000 * (1 - 0.7 * h["cloud"] / 100), min(1.0, s * 4) * max(0.05, clear)


def observation(station, now):
    lat, lon = float(station["Latitude"]), float(station["Longitude"])
    start = now // 3600 * 3600
    current = hour_weather(lat, lon, start)
    past = [hour_weather(lat, lon, start - 3600 * k) for k in range(1, 25)]   # the last 24 hours
    midnight = int(datetime.datetime.combine(datetime.date.fromtimestamp(start), datetime.time()).timestamp())
    today = [h for h in past if h["t"] >= midnight] + [current]
    gusty = max(today, key=lambda h: h["gust"])
    sun = [solar(lat, lon, h) for h in past]
    last = past[0]
    visibility = 40000 * (1 - 0.85 * max(0.0, (current["humidity"] - 70) / 30)) - 8000 * min(1.0, current["rain"])
    return {
        "StationNumber": station["StationNumber"], "StationName": station["StationName"],
        "Latitude": lat, "Longitude": lon, "Temperature": current["air"],
        "Dew Point": round(current["air"] - (100 - current["humidity"]) / 5, 1),
        "Soil Temperature": current["ground"], "Wind Speed": current["wind"],
        "Wind Direction": current["degrees"], "Cardinal Wind Direction": current["cardinal"],
        "Gust Speed": current["gust"],
        "Pressure": round(1013 + 14 * math.cos(start / 3600 / 53 + lon) - 24 * (mix(lat, lon, start / 3600, 17.0, 41.0) - 0.5), 1),
        "Rainfall Last Hour": round(last["rain"] + last["snow"], 1),
        "24h Rainfall": round(sum(h["rain"] + h["snow"] for h in past), 1),
        "Solar Radiation Last Hour": round(sun[0][0], 1),
        "Sunshine Duration Last Hour": round(sun[0][1], 2),
        "Visibility": int(max(200, visibility)),
        "Daily Max Gust": gusty["gust"],
        "Time of Daily Max Gust": time.strftime("%H:%M", time.localtime(gusty["t"])),
        "Daily Rainfall": round(sum(h["rain"] + h["snow"] for h in today if h is not current), 1),
        # Solar radiation and sunshine "daily" figures cover the 24 hours ending now.
        "Daily Solar Radiation": round(sum(s[0] for s in sun), 1),
        "Daily Sunshine Duration": round(sum(s[1] for s in sun), 2),
        "Tmax": max(h["air"] for h in past + [current]),
        "Tmin": min(h["air"] for h in past + [current]),
        "Present Weather Symbol": current["icon"], "Present Weather Text": icon_text(current["icon"]),
        "DateTime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(start)),
    }


# ---------------------------------------------------------------------------------------------
# Season feeds: sums over the days of a season from the same temperature model.

def year_shift(year, lat, lon):
    return math.sin(year * 2.3 + lat * 1.1 + lon * 0.7)


def season_days(start, count):
    return [start + datetime.timedelta(days=i) for i in range(max(0, count))]


def season_figures(kind, lat, lon, today):
    """Season so far for this year, the same span last year, and the average (no year shift)."""
    if kind == "frost":
        start = datetime.date(today.year if today >= datetime.date(today.year, 8, 1) else today.year - 1, 8, 1)
        count = (today - start).days + 1
    else:   # growing season from 1 April to 31 October, the latest one when out of season
        start = datetime.date(today.year if today >= datetime.date(today.year, 4, 1) else today.year - 1, 4, 1)
        count = (today - start).days + 1 if kind == "rainfall" else \
            (min(today, datetime.date(start.year, 10, 31)) - start).days + 1
    result = []
    for year, shift in ((start.year, 1), (start.year - 1, 1), (start.year, 0)):
        days = season_days(datetime.date(year, start.month, 1), count)
        anomaly = shift * year_shift(year, lat, lon)
        if kind == "rainfall":
            annual = 550 + 220 * max(0.0, -lon) + 25 * max(0.0, lat - 51)
            total = sum(annual / 365 * (1 + 0.3 * math.cos(2 * math.pi * (d.timetuple().tm_yday - 330) / 365))
                        for d in days) * (1 + 0.15 * anomaly)
        elif kind == "frost":
            total = sum(1 / (1 + math.exp((mean_temp(lat, d.timetuple().tm_yday) + anomaly - 4.5) / 1.8))
                        for d in days)
        else:
            total = sum(max(0.0, mean_temp(lat, d.timetuple().tm_yday) + 0.8 * anomaly - 10) for d in days)
        result.append(int(round(total)))
    return result


def season(kind, lat, lon):
    today = datetime.date.today()
    monday = today - datetime.timedelta(days=today.weekday())
    now, last_year, average = season_figures(kind, lat, lon, today)
    figures = {"rainfall": {"CumulativeRainfall": now},
               "frost": {"NoOfFrostDaysLastYear": last_year, "NoOfFrostDaysAverage": average,
                         "NoOfFrostDaysNow": now},
               "growing-degree-days": {"GrowingDegreeDaysLastYear": last_year,
                                       "GrowingDegreeDaysAverage": average,
                                       "GrowingDegreeDaysNow": now}}[kind]
    return {"ObservationalFeed": [
        {"WeekNumber": today.isocalendar()[1], "Requested Latitude": str(lat),
         "Requested Longitude": str(lon), "VaildFrom": monday.isoformat(),
         "VaildTo": (monday + datetime.timedelta(days=6)).isoformat()},
        figures]}


# ---------------------------------------------------------------------------------------------
# Files the server makes itself.

def png(name, width=96, height=64):
    """A solid-colour PNG whose colour follows from the name."""
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    raw = (b"\x00" + bytes((r, g, b)) * width) * height

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def pdf(title):
    """A one-page PDF showing the title."""
    text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    stream = ("BT /F1 18 Tf 72 760 Td (%s) Tj ET" % text).encode("latin-1", "replace")
    objects = [b"<< /Type /Catalog /Pages 2 0 R >>",
               b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
               b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R "
               b"/Resources << /Font << /F1 5 0 R >> >> >>",
               b"<< /Length %d >>\nstream\n" % len(stream) + stream + b"\nendstream",
               b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = bytearray(b"%PDF-1.4\n"), []
    for number, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n" % number + body + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1)
    for offset in offsets:
        out += b"%010d 00000 n \n" % offset
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)
    return bytes(out)


def multipart(body, boundary):
    """Splits a multipart/form-data body into {name: (filename or None, bytes)}.

    InsightsUploadActivity starts every part with CRLF and ends each text value with an extra CRLF;
    standard clients are read as well. A body without its closing "--boundary--" line is cut
    short and gives no parts.
    """
    parts = {}
    body = b"\r\n" + body
    if b"\r\n--" + boundary.encode() + b"--" not in body:
        return parts
    for segment in body.split(b"\r\n--" + boundary.encode()):
        if segment.startswith(b"--") or b"\r\n\r\n" not in segment:
            continue
        head, data = segment[2:].split(b"\r\n\r\n", 1) if segment.startswith(b"\r\n") \
            else segment.split(b"\r\n\r\n", 1)
        disposition = head.decode("utf-8", "replace")
        name = re.search(r'\bname="([^"]*)"', disposition)
        filename = re.search(r'\bfilename="([^"]*)"', disposition)
        if name:
            parts[name.group(1)] = (filename.group(1) if filename else None,
                                    data if filename else data[:-2] if data.endswith(b"\r\n") else data)
    return parts


# ---------------------------------------------------------------------------------------------
# HTTP

class Handler(BaseHTTPRequestHandler):

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def base(self):
        return "http://" + (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])

    def send(self, code, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def read_json(self):
        try:
            return json.loads(self.read_body().decode("utf-8"))
        except ValueError:
            return None

    def do_GET(self):
        url = urlsplit(self.path)
        path, query = url.path.rstrip("/"), {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            if path == "/forecast":
                days = max(1, min(7, int(query.get("days", 7))))
                return self.send(200, forecast(float(query["Lat"]), float(query["Lon"]), days))
            if path.startswith("/season/") and path[8:] in ("rainfall", "frost", "growing-degree-days"):
                return self.send(200, season(path[8:], float(query["Lat"]), float(query["Lon"])))
        except (KeyError, ValueError):
            return self.send(400, {"error": "Lat and Lon must be numbers"})
        if path == "/insights":
            return self.send(200, {"Insights": [self.insight(item) for item in INSIGHTS]})
        if path == "/reports":
            return self.send(200, {"PDFReports": [self.report(item) for item in REPORTS]})
        if path == "/observations":
            now = int(time.time())
            return self.send(200, {"ObservationalFeed": [
                {"RequestDateTime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(now)),
                 "NumberOfStations": len(STATIONS)}] + [observation(s, now) for s in STATIONS]})
        if path == "/vineyards":
            with LOCK:
                return self.send(200, {"vineyards": [
                    {"Lat": v["vineyard"].get("lat"), "Lon": v["vineyard"].get("lon")}
                    for account in ACCOUNTS for v in account.get("vineyards") or [] if "vineyard" in v]})
        match = re.fullmatch(r"/images/([A-Za-z0-9_-]+)\.png", path)
        if match:
            return self.send(200, png(match.group(1)), "image/png")
        match = re.fullmatch(r"/reports/(\d+)\.pdf", path)
        reports = [r for r in REPORTS if match and r["Id"] == int(match.group(1))]
        if reports:
            return self.send(200, pdf(reports[0]["Title"]), "application/pdf")
        self.send(404, {"error": "not found", "path": path})

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        if path == "/register":
            return self.send(200, {"result": {"status": self.register(self.read_json())}})
        if path == "/insights/feedback":
            return self.send(200, {"Status": self.feedback(self.read_json())})
        if path == "/insights/photo":
            return self.send(200, {"Status": self.photo()})
        self.read_body()
        self.send(404, {"error": "not found", "path": path})

    def insight(self, item):
        day = datetime.date.today() - datetime.timedelta(days=item["DaysAgo"])
        action = dict(ACTION_DEFAULTS, **item.get("Action", {}))
        action["Graphs"] = {"Data": dict(GRAPH_DEFAULTS, **action.get("Graphs", {}).get("Data", {}))}
        if action["Link"].startswith("/"):
            action["Link"] = self.base() + action["Link"]
        return {"Id": item["Id"], "Author": item["Author"], "Content": item["Content"],
                "Format": item["Format"], "Image": self.base() + item["Image"] if item["Image"] else "",
                "Title": item["Title"], "PublishDate": day.isoformat(),
                "IssuedDate": day.isoformat() + " 07:30:00", "Action": action}

    def report(self, item):
        day = datetime.date.today() - datetime.timedelta(days=item["DaysAgo"])
        return {"Id": item["Id"], "Author": item["Author"],
                "Report": "%s/reports/%d.pdf" % (self.base(), item["Id"]),
                "Content": item["Content"], "Title": item["Title"],
                "PubishDate": day.isoformat(), "IssuedDate": day.isoformat() + " 09:00:00"}

    @staticmethod
    def register(body):
        payload = body.get("payload") if isinstance(body, dict) else None
        if not isinstance(payload, dict) or payload.get("request") not in ("register", "update") \
                or not str(payload.get("email", "")).strip():
            return "failed"
        email = str(payload["email"]).strip().lower()
        with LOCK:
            same = [a for a in ACCOUNTS if str(a["email"]).strip().lower() == email]
            if payload["request"] == "register":
                if same:
                    return "failed"
                ACCOUNTS.append(payload)
                return "success"
            same = same or [a for a in ACCOUNTS if a.get("uuid") == payload.get("uuid")]
            if not same:
                return "failed"
            ACCOUNTS[ACCOUNTS.index(same[0])] = payload
            return "success"

    @staticmethod
    def feedback(body):
        payload = body.get("payload") if isinstance(body, dict) else None
        if not isinstance(payload, dict) or "insightId" not in payload:
            return "BAD_REQUEST"
        if str(payload["insightId"]) not in [str(item["Id"]) for item in INSIGHTS]:
            return "UNKNOWN_INSIGHT"
        with LOCK:
            ANSWERS.append(dict(payload, received=time.strftime("%Y-%m-%d %H:%M:%S")))
        return "OK"

    def photo(self):
        boundary = re.search(r'boundary="?([^";]+)"?', self.headers.get("Content-Type", ""))
        body = self.read_body()
        if not boundary:
            return "BAD_REQUEST"
        parts = multipart(body, boundary.group(1))
        filename, data = parts.get("file", (None, b""))
        if filename is None or not data:
            return "MISSING_FILE"
        with LOCK:
            path = os.path.join(UPLOAD_DIR, "%d-%s" % (len(UPLOADS) + 1, os.path.basename(filename) or "upload"))
            with open(path, "wb") as f:
                f.write(data)
            UPLOADS.append(dict({k: v[1].decode("utf-8", "replace") for k, v in parts.items() if v[0] is None},
                                path=path))
        return "OK"


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    sys.stderr.write("AlteVan backend stand-in on http://127.0.0.1:%d/ (uploads in %s)\n" % (port, UPLOAD_DIR))
    sys.stderr.flush()
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
