const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, op, until, sleep } = require('./helper')

test('job 6: the countdown runs, restarts below five players and starts the game with five; /forcestart needs bw.forcestart', async () => {
  const server = await startServer({ spawns: true })
  try {
    const [p1, p2] = await players(server, 2)
    const level = p1.experience.level
    await until(() => p1.experience.level < level, 'the XP level to count down')
    assert.ok(level <= 60 && level > 50, 'level ' + level)
    p2.chat('/forcestart')
    await p2.saw(/\[BedWars\] Du darfst diesen Befehl nicht ausführen!/)
    await op(server, 'p1')
    p1.chat('/forcestart')
    for (const n of [5, 4, 3, 2]) await p2.saw(new RegExp(`\\[BedWars\\] Das Spiel startet in ${n} Sekunden`))
    await p2.saw(/\[BedWars\] Das Spiel startet in 1 Sekunde$/)
    await p2.saw(/\[BedWars\] Es sind nicht genug Spieler online!/)
    await p2.saw(/\[BedWars\] Der Countdown startet neu/)
    await until(() => p2.experience.level > 55, 'the countdown to start over')

    const bots = [p1, p2]
    for (const name of ['p3', 'p4', 'p5']) bots.push(await server.join(name))
    p1.chat('/forcestart')
    for (const bot of bots) await bot.saw(/\[BedWars\] Das Spiel beginnt!/)
    await sleep(1000)
    assert.deepStrictEqual(bots.map(b => [b.entity.position.x, b.entity.position.z]),
      [[10.5, 0.5], [10.5, 0.5], [10.5, 0.5], [10.5, 0.5], [-9.5, 0.5]])
    assert.deepStrictEqual(bots[4].inventory.items(), [])
    // the four blue players stand on the spawner: whoever the server moves first picks the Bronze up
    await until(() => bots.slice(0, 4).some(b => b.inventory.items().some(i => i.customName === '§cBronze')), 'Bronze from the spawner at the blue spawn')
    assert.ok(!p1.inventory.items().some(i => i.name === 'bed'))
    p1.chat('los')
    await until(() => p2.chatsRaw.some(c => c.startsWith('§9p1')), 'the blue name')
    const late = server.join('late')
    await assert.rejects(late, /not white-listed/)
  } finally {
    await server.stop()
  }
})
