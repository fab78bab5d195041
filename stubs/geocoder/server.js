// Replacement for Google's reverse-geocoding server: GET /maps/api/geocode/json?latlng=LAT,LNG
// answers with the country there (country-reverse-geocoding), or ZERO_RESULTS at sea.
const http = require('http');
const geocoder = require('country-reverse-geocoding').country_reverse_geocoding();

http.createServer((request, response) => {
  const url = new URL(request.url, 'http://localhost');
  if (url.pathname !== '/maps/api/geocode/json') return response.writeHead(404).end();
  const [lat, lng] = String(url.searchParams.get('latlng')).split(',').map(Number);
  const country = geocoder.get_country(lat, lng);
  response.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  response.end(JSON.stringify(country instanceof Error ? { status: 'INVALID_REQUEST', results: [] }
    : country ? { status: 'OK', results: [{ formatted_address: country.name }] }
    : { status: 'ZERO_RESULTS', results: [] }));
}).listen(process.env.PORT || 8089, 'localhost');
