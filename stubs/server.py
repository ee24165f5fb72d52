#!/usr/bin/env python3
"""Stand-in for the trending and short-video servers: serves the files of a folder on loopback.

Usage: python3 stubs/server.py FOLDER [PORT]   (port 8089 by default, as in stubs/firebase.json)
A POST is answered like a GET of the same path, as the short-video list is fetched by POST.
"""
import functools
import http.server
import sys


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        self.do_GET()


if __name__ == '__main__':
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8089
    handler = functools.partial(Handler, directory=sys.argv[1])
    http.server.ThreadingHTTPServer(('127.0.0.1', port), handler).serve_forever()
