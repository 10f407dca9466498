const test = require('node:test')
const assert = require('node:assert')
const { startServer, op, until } = require('./helper')

test('job 3: /spawner … next saves numbered spawners; /spawner start drops Bronze each second, Eisen each 10 s, Gold each 30 s', async () => {
  const server = await startServer()
  try {
    const bot = await server.join('miner')
    await op(server, 'miner')
    for (const kind of ['bronze', 'bronze', 'eisen', 'gold']) bot.chat(`/spawner ${kind} next`)
    await bot.saw(/Du hast den Spawner 2 für Bronze erfolgreich gesetzt!/)
    await bot.saw(/Du hast den Spawner 1 für Eisen erfolgreich gesetzt!/)
    await bot.saw(/Du hast den Spawner 1 für Gold erfolgreich gesetzt!/)
    const spawns = server.file('spawns.yml')
    assert.match(spawns, /^bronze:\n  amount: 2\n/m)
    assert.match(spawns, new RegExp(`'1':\\n    world: world\\n    x: ${bot.entity.position.x}\\n`))
    bot.chat('/spawner start')
    const count = name => bot.inventory.items().filter(i => i.customName === name).reduce((n, i) => n + i.count, 0)
    await until(() => count('§6Gold') === 1, 'the first Gold', 40000)
    assert.strictEqual(count('§7Eisen'), 3)
    assert.ok(count('§cBronze') >= 2 * 28 && count('§cBronze') <= 2 * 31, 'Bronze: ' + count('§cBronze'))
  } finally {
    await server.stop()
  }
})
